/*
 * Empty class with no fields or methods, only the default constructor.
 */
package com.fenlatia.xqiao.model.http;

public class CoverUpdateBean  {
}
