/*
 * Carries one int id, set once, with no accessor.
 */
package com.fenlatia.xqiao.model.http;

public class ArticleCollectBody {
    private int id;

    public ArticleCollectBody(int id){
        this.id=id;
    }
}
