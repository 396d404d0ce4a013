/*
 * Holds an int id and a type string, set only at construction.
 */
package com.fenlatia.xqiao.model.http;

public class PraiseBody  {
    private int id;
    private String type;

    public PraiseBody(int id, String type){
        this.id=id;
        this.type=type;
    }

}
