/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.fenlatia.xqiao.model.http;

public class AvatarUpdateBean {
}
