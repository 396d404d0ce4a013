/*
 * Maps the reply with the data shown when sharing: a status, a message, and three blocks for
 * today, this month and persistence. Each block has its own avatar, rank sort, speed, calorie and
 * streak values plus a nested slogan holder with rank, mileage and slogan text. The three nested
 * slogan classes have identical fields but are separate types, so a value of one cannot be passed
 * where another is expected. Any block is null when the reply leaves it out, since none is
 * initialised here.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 分享的数据：今天、本月和坚持
 */
public class DataShareBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Today's figures; the only block that also carries time consumed and maximum pulse.
         */
        private TodayBean today;
        /**
         * This month's figures, with the same fields as today's minus time consumed and pulse.
         */
        private MonthBean month;
        /**
         * Persistence figures; its mileage and calorie fields are named total_mileage and
         * total_calorie.
         */
        private PersistBean persist;

        public TodayBean getToday() {
            return today;
        }

        public MonthBean getMonth() {
            return month;
        }

        public PersistBean getPersist() {
            return persist;
        }

        public static class TodayBean {
            private String avatar;
            /**
             * sort, mileage, max_speed, calorie and time_consume are Strings, so callers must
             * parse them before any arithmetic, and parsing throws on a blank or non-numeric
             * value.
             */
            private String sort;
            private String mileage;
            private String max_speed;
            private String calorie;
            /**
             * max_persist_number and max_pulse are ints, so a missing value reads as 0 rather than
             * null.
             */
            private int max_persist_number;
            private String time_consume;
            private int max_pulse;
            private TitlesloganBean titleslogan;

            public String getAvatar() {
                return avatar;
            }

            public String getSort() {
                return sort;
            }

            public String getMileage() {
                return mileage;
            }

            public String getMax_speed() {
                return max_speed;
            }

            public String getCalorie() {
                return calorie;
            }

            public int getMax_persist_number() {
                return max_persist_number;
            }

            public String getTime_consume() {
                return time_consume;
            }

            public int getMax_pulse() {
                return max_pulse;
            }

            public TitlesloganBean getTitleslogan() {
                return titleslogan;
            }

            /**
             * Texts tied to today's share: rank, mileage and slogan, all Strings.
             */
            public static class TitlesloganBean {
                private String myRank;
                private String myMileage;
                private String mySlogan;

                public String getMyRank() {
                    return myRank;
                }

                public String getMyMileage() {
                    return myMileage;
                }

                public String getMySlogan() {
                    return mySlogan;
                }
            }
        }

        public static class MonthBean {
            private String avatar;
            private String sort;
            private String mileage;
            private String max_speed;
            private String calorie;
            /**
             * An int, so it reads 0 when absent.
             */
            private int max_persist_number;
            private TitlesloganBean titleslogan;

            public String getAvatar() {
                return avatar;
            }

            public String getSort() {
                return sort;
            }

            public String getMileage() {
                return mileage;
            }

            public String getMax_speed() {
                return max_speed;
            }

            public String getCalorie() {
                return calorie;
            }

            public int getMax_persist_number() {
                return max_persist_number;
            }

            public TitlesloganBean getTitleslogan() {
                return titleslogan;
            }

            /**
             * Same three text fields as today's slogan holder, but a distinct type tied to the
             * month block.
             */
            public static class TitlesloganBean {
                private String myRank;
                private String myMileage;
                private String mySlogan;

                public String getMyRank() {
                    return myRank;
                }

                public String getMyMileage() {
                    return myMileage;
                }

                public String getMySlogan() {
                    return mySlogan;
                }
            }
        }

        public static class PersistBean {
            private String avatar;
            private String sort;
            /**
             * Kept as a String like the other figures, and named with a total_ prefix unlike the
             * today and month mileage.
             */
            private String total_mileage;
            private String max_speed;
            private String total_calorie;
            private int max_persist_number;
            private TitlesloganBean titleslogan;

            public String getAvatar() {
                return avatar;
            }

            public String getSort() {
                return sort;
            }

            public String getTotal_mileage() {
                return total_mileage;
            }

            public String getMax_speed() {
                return max_speed;
            }

            public String getTotal_calorie() {
                return total_calorie;
            }

            public int getMax_persist_number() {
                return max_persist_number;
            }

            public TitlesloganBean getTitleslogan() {
                return titleslogan;
            }

            /**
             * Slogan holder for the persistence block, again a separate type with the same fields.
             */
            public static class TitlesloganBean {
                private String myRank;
                private String myMileage;
                private String mySlogan;

                public String getMyRank() {
                    return myRank;
                }

                public String getMyMileage() {
                    return myMileage;
                }

                public String getMySlogan() {
                    return mySlogan;
                }
            }
        }
    }
}
