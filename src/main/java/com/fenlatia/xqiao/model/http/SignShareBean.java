/*
 * Models a reply with a status code, a message, and a DataBean of one user's figures: avatar,
 * mileage, calorie, max speed, max pulse, time consumed and persist_number. Only getters and
 * setters exist. If data was never set, getData() returns null, so callers need to check it before
 * reading fields.
 */
package com.fenlatia.xqiao.model.http;

public class SignShareBean {

    private int status_code;
    private String message;
    private DataBean data;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * It is static, so it can be constructed apart from SignShareBean. Its seven fields are read
     * and written only through their own accessors.
     */
    public static class DataBean {

        private String avatar;
        /**
         * mileage, max_speed and time_consume are floats, while calorie, max_pulse and
         * persist_number are ints. ReportDataBody keeps all of these as ints.
         */
        private float mileage;
        private int calorie;
        private float max_speed;
        private int max_pulse;
        private float time_consume;
        /**
         * An int count that defaults to 0 when unset.
         */
        private int persist_number;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public float getMileage() {
            return mileage;
        }

        public void setMileage(float mileage) {
            this.mileage = mileage;
        }

        public int getCalorie() {
            return calorie;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public float getMax_speed() {
            return max_speed;
        }

        public void setMax_speed(float max_speed) {
            this.max_speed = max_speed;
        }

        public int getMax_pulse() {
            return max_pulse;
        }

        public void setMax_pulse(int max_pulse) {
            this.max_pulse = max_pulse;
        }

        public float getTime_consume() {
            return time_consume;
        }

        public void setTime_consume(float time_consume) {
            this.time_consume = time_consume;
        }

        public int getPersist_number() {
            return persist_number;
        }

        public void setPersist_number(int persist_number) {
            this.persist_number = persist_number;
        }
    }
}
