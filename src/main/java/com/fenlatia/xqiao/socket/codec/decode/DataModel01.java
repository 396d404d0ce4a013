/*
 * Holds one decoded 34-byte status frame; Decode01 fills it and callers read it through getters.
 * Every field is an int. Single-byte fields copy their frame element directly, while multi-byte
 * fields are combined by SocketUtil.intArrayToInt. error and power both come from one frame byte,
 * which SocketUtil.byteToIntArray splits.
 */
package com.fenlatia.xqiao.socket.codec.decode;

public class DataModel01 {

    /**
     * Frame element 0, kept as received.
     */
    private int cmd;
    /**
     * Frame element 1.
     */
    private int length;
    /**
     * Frame elements 2 to 5, combined into one int.
     */
    private int mileage; //里程
    /**
     * Elements 6 to 9, combined into one int.
     */
    private int time_start; // 开始使用时间
    /**
     * Elements 10 to 13, combined into one int.
     */
    private int time_end; // 停机时间
    /**
     * Elements 14 and 15.
     */
    private int calorie; //卡路里
    /**
     * Elements 16 and 17.
     */
    private int duration; //时长
    /**
     * Element 18.
     */
    private int heart_rate; //心率
    /**
     * Element 19.
     */
    private int rest_time;
    /**
     * Element 20.
     */
    private int speed; //速度
    /**
     * Index 0 of SocketUtil.byteToIntArray applied to element 21.
     */
    private int error;
    /**
     * Index 1 of the same split of element 21 that yields error.
     */
    private int power; //开关机状态
    /**
     * Element 22.
     */
    private int mode; //当前模式
    /**
     * Element 23.
     */
    private int mode_index;
    /**
     * Elements 24 and 25.
     */
    private int step;
    /**
     * The last two elements, 32 and 33, stored as received.
     */
    private int checksum; //校验和
    /**
     * Element 28; elements 29 to 31 map to no field.
     */
    private int percentage;

    /**
     * Element 26.
     */
    private int personOn;  //是否有人在使用跑步机
    /**
     * Element 27.
     */
    private int finish;


    public int getPersonOn() {
        return personOn;
    }

    public void setPersonOn(int personOn) {
        this.personOn = personOn;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getChecksum() {
        return checksum;
    }

    public int getMode_index() {
        return mode_index;
    }

    public int getMode() {
        return mode;
    }

    public int getPower() {
        return power;
    }

    public int getSpeed() {
        return speed;
    }

    public int getRest_time() {
        return rest_time;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public int getDuration() {
        return duration;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getTime_end() {
        return time_end;
    }

    public int getTime_start() {
        return time_start;
    }

    public int getMileage() {
        return mileage;
    }

    public int getLength() {
        return length;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setTime_start(int time_start) {
        this.time_start = time_start;
    }

    public void setTime_end(int time_end) {
        this.time_end = time_end;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setRest_time(int rest_time) {
        this.rest_time = rest_time;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMode_index(int mode_index) {
        this.mode_index = mode_index;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public int getCmd() {
        return cmd;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // Decode01 logs this string for each decoded frame; personOn and finish do not appear in
        // it.
        return "DataModel01{" +
                "cmd=" + cmd +
                ", length=" + length +
                ", mileage=" + mileage +
                ", time_start=" + time_start +
                ", time_end=" + time_end +
                ", calorie=" + calorie +
                ", duration=" + duration +
                ", heart_rate=" + heart_rate +
                ", rest_time=" + rest_time +
                ", speed=" + speed +
                ", error=" + error +
                ", power=" + power +
                ", mode=" + mode +
                ", mode_index=" + mode_index +
                ", step=" + step +
                ", checksum=" + checksum +
                ", percentage=" + percentage +
                '}';
    }
}
