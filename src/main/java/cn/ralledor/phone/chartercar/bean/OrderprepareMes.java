package cn.ralledor.phone.chartercar.bean;

import java.util.List;

public class OrderprepareMes {

        public String iscoodinatecovertor;
        public String message;
        public String status;
        public List<String> prompt;
        public List<String> supplierprovided;
        /**
         * Uses the top-level TripType, not the inner Triptype in BasicConfig.
         */
        public List<TripType> triptypes;
}
