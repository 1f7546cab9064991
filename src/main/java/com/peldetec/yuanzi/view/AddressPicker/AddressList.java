/*
 * Mirrors the nesting of the JSON exactly so that Gson can fill it in ParseJsonUtils. Each level
 * is its own nested type with the same label, value and children fields, and the street type has
 * no children field, which is why AreaPickerView's walk down the tree always stops there.
 */
package com.peldetec.yuanzi.view.AddressPicker;

import java.util.List;

/**
 * One province of the region tree in assets/address.json: province, city, area, street. label is the
 * name, value the administrative code.
 */
public class AddressList {

    private String label;
    private String value;
    /**
     * Null when the JSON entry has no children key; AreaPickerView's itemsOf treats null the same
     * as an empty list.
     */
    private List<CityBean> children;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    public static class CityBean {

        private String label;
        private String value;
        private List<AreaBean> children;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public List<AreaBean> getChildren() {
            return children;
        }

        public static class AreaBean {

            private String label;
            private String value;
            private List<StreetBean> children;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public List<StreetBean> getChildren() {
                return children;
            }

            /**
             * Has no children, so childrenOf in AreaPickerView returns null for a street and no
             * level can ever follow it.
             */
            public static class StreetBean {

                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
