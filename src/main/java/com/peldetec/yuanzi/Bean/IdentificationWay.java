/*
 * Wraps a nested per-option record whose mode and explains are read-only. checked is the only
 * field with a setter, so it alone can be toggled after the record is built.
 */
package com.peldetec.yuanzi.Bean;

public class IdentificationWay {

    public static class ListCertificationBean {

        private int mode;
        private String explains;
        private boolean checked;

        public int getMode() {
            return mode;
        }

        public String getExplains() {
            return explains;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
