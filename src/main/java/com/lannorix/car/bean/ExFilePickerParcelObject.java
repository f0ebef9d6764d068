/*
 * Plain holder of a file picker result: the directory path, the chosen names and a count, each
 * stored as passed in.
 */
package com.lannorix.car.bean;

import java.util.ArrayList;

/**
 * 文件选择结果: 所在目录及选中的名称
 */
public class ExFilePickerParcelObject {
    public String path;
    public ArrayList<String> names;
    public int count;

    public ExFilePickerParcelObject(String path, ArrayList<String> names, int count) {
        this.path = path;
        this.names = names;
        this.count = count;
    }
}
