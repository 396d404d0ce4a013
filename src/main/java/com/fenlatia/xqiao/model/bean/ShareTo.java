/*
 * Integer codes for two share targets, friend and circle.
 */
package com.fenlatia.xqiao.model.bean;

public class ShareTo {
  public static final int FRIEND = 1;
  public static final int CIRCLE = 2;
}
