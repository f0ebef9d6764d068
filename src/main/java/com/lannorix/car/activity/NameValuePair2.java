package com.lannorix.car.activity;

/**
 * Holds a name and a value; the constructor leaves tag at null and selected at false.
 */
public final class NameValuePair2
{

    String tag;
    String name;
    String value;
    public boolean selected;

    public NameValuePair2(String s, String s1)
    {
        name = s;
        value = s1;
    }
}
