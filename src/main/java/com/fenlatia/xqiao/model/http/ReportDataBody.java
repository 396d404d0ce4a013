/*
 * Gathers one run report: the selected mode and model id, a report date and start and end times as
 * strings, integer totals, pulse and speed statistics, and two completion degrees. It only stores
 * and returns values, with one getter and one setter per field. No field is checked against
 * another, and no field is range-checked, so every value is kept exactly as the caller sets it.
 */
package com.fenlatia.xqiao.model.http;

public class ReportDataBody {

    /**
     * select_model and model_id are both plain ints, and nothing here ties one to the other.
     */
    private int select_model;
    private int model_id;
    /**
     * The date and the two times are plain strings, so their format is whatever the caller
     * supplies. The class never parses them.
     */
    private String reported_date;
    private String start_time;
    private String end_time;
    /**
     * Mileage, calorie, time_consume and interval_num must be whole numbers here, because the
     * fields are int.
     */
    private int mileage;
    private int calorie;
    private int time_consume;
    private int interval_num;
    /**
     * Pulse comes as an average, maximum and minimum, each an int, and nothing keeps min at or
     * below max.
     */
    private int aver_pulse;
    private int max_pulse;
    private int min_pulse;
    /**
     * Speeds are ints here, unlike the float max_speed in SignShareBean.DataBean.
     */
    private int aver_speed;
    private int max_speed;
    private int min_speed;
    /**
     * There are two separate completion figures, each an int, and the code gives no formula
     * linking them.
     */
    private int single_completion_degree;
    private int completion_degree;

    public int getSelect_model() {
        return select_model;
    }

    public void setSelect_model(int select_model) {
        this.select_model = select_model;
    }

    public int getModel_id() {
        return model_id;
    }

    public void setModel_id(int model_id) {
        this.model_id = model_id;
    }

    public String getReported_date() {
        return reported_date;
    }

    public void setReported_date(String reported_date) {
        this.reported_date = reported_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getTime_consume() {
        return time_consume;
    }

    public void setTime_consume(int time_consume) {
        this.time_consume = time_consume;
    }

    public int getInterval_num() {
        return interval_num;
    }

    public void setInterval_num(int interval_num) {
        this.interval_num = interval_num;
    }

    public int getAver_pulse() {
        return aver_pulse;
    }

    public void setAver_pulse(int aver_pulse) {
        this.aver_pulse = aver_pulse;
    }

    public int getMax_pulse() {
        return max_pulse;
    }

    public void setMax_pulse(int max_pulse) {
        this.max_pulse = max_pulse;
    }

    public int getMin_pulse() {
        return min_pulse;
    }

    public void setMin_pulse(int min_pulse) {
        this.min_pulse = min_pulse;
    }

    public int getAver_speed() {
        return aver_speed;
    }

    public void setAver_speed(int aver_speed) {
        this.aver_speed = aver_speed;
    }

    public int getMax_speed() {
        return max_speed;
    }

    public void setMax_speed(int max_speed) {
        this.max_speed = max_speed;
    }

    public int getMin_speed() {
        return min_speed;
    }

    public void setMin_speed(int min_speed) {
        this.min_speed = min_speed;
    }

    public int getSingle_completion_degree() {
        return single_completion_degree;
    }

    public void setSingle_completion_degree(int single_completion_degree) {
        this.single_completion_degree = single_completion_degree;
    }

    public int getCompletion_degree() {
        return completion_degree;
    }

    public void setCompletion_degree(int completion_degree) {
        this.completion_degree = completion_degree;
    }
}
