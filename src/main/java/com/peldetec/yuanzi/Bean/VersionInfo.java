/*
 * Wrapper around one nested VersionBean that holds app version numbers, release notes, download
 * addresses and two domain strings. None of the fields has a setter, so values arrive only by
 * reflection, such as JSON parsing. Several getters expose fields under different names, so
 * callers must use the getter names, not the field names.
 */
package com.peldetec.yuanzi.Bean;

public class VersionInfo {
    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    /**
     * Static nested class, so it can be created and parsed without an outer VersionInfo instance.
     */
    public static class VersionBean {
        private String atoshiChatVersion;

        private String androidB;
        private String androidA;
        private String androidVersionNumber;
        private String newAndroidVersionNumber;
        private String androidVersionContent;
        private String newAndroidVersionContent;
        private String androidUrl;
        private String newAndroidB;
        /**
         * Plain boolean that defaults to false when absent; only isFlag exposes it.
         */
        private boolean flag;
        //vow contract domain
        private String vowContractUrl;
        private String vowHashUrl;

        public String getAtoshiChatVersion() {
            return atoshiChatVersion;
        }
        public String getAndroidVersionNumber() {
            return androidVersionNumber;
        }
        public String getAndroidVersionContent() {
            return androidVersionContent;
        }

        /**
         * Returns the androidA field under a different name.
         */
        public String getWebSiteType() {
            return androidA;
        }

        /**
         * Returns the androidB field; newAndroidB has its own getter below.
         */
        public String getDownloadAtoshiUrl() {
            return androidB;
        }

        /**
         * Returns androidUrl, a field separate from androidB above.
         */
        public String getDownloadHaowujuUrl(){
            return androidUrl;
        }

        /**
         * Returns the vowContractUrl field under the name domain.
         */
        public String getVowContractDomain(){return vowContractUrl;}

        public String getVowHashDomain(){return vowHashUrl;}

        public String getNewAndroidVersionNumber() {
            return newAndroidVersionNumber;
        }

        public String getNewAndroidVersionContent() {
            return newAndroidVersionContent;
        }

        public String getNewAndroidB() {
            return newAndroidB;
        }

        public boolean isFlag() {
            return flag;
        }
    }
}
