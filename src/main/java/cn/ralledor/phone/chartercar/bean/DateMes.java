/*
 * Holds date, dateval and hour strings; its string form is dateval alone.
 */
package cn.ralledor.phone.chartercar.bean;

public class DateMes {

        public String date;
        public String dateval;
        public String hour;

        @Override
        public String toString() {
                return dateval;
        }
}
