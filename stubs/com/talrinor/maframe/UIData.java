/*
 * Stand-in for the outside UI framework's screen-data base class (com.talrinor.maframe.UIData),
 * which cannot be had here. Only what the project uses: a serializable base for screen data.
 */
package com.talrinor.maframe;

import java.io.Serializable;

/**
 * 界面数据基类，随界面一起保存。
 */
public class UIData implements Serializable {

    private static final long serialVersionUID = 1L;
}
