/*
 * Groups three category lists (unsubscribed, subscribed and all) into one serializable result.
 * Each starts null, and the getters return the stored list itself, so changes made through a
 * getter show in this object.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryList implements Serializable {

    private static final long serialVersionUID = 1L;
    // 未订阅分类，订阅分类，所有分类
    private ArrayList<Category> unSubcribeCategoryList,subcribeCategoryList,allCategoryList;



    public ArrayList<Category> getUnSubcribeCategoryList() {
        return unSubcribeCategoryList;
    }

    public void setUnSubcribeCategoryList(ArrayList<Category> unSubcribeCategoryList) {
        this.unSubcribeCategoryList = unSubcribeCategoryList;
    }

    public ArrayList<Category> getSubcribeCategoryList() {
        return subcribeCategoryList;
    }

    public void setSubcribeCategoryList(ArrayList<Category> subcribeCategoryList) {
        this.subcribeCategoryList = subcribeCategoryList;
    }

    public ArrayList<Category> getAllCategoryList() {
        return allCategoryList;
    }

    public void setAllCategoryList(ArrayList<Category> allCategoryList) {
        this.allCategoryList = allCategoryList;
    }
}
