/*
 * Request body that carries the new avatar value set through its setter.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 更新头像
 */
public class AvatarUpdateBody {
    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
