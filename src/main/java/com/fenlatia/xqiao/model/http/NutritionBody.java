/*
 * Holds a show_id and a current_page from the constructor, with a getter and a setter for each. It
 * mirrors ArticleBody and GeekBody, and both ints are stored as given.
 */
package com.fenlatia.xqiao.model.http;

public class NutritionBody {
    private int show_id;
    private int current_page;

    public NutritionBody(int show_id, int current_page) {
        this.show_id = show_id;
        this.current_page = current_page;
    }

    public int getShow_id() {
        return show_id;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }
}
