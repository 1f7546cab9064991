/*
 * Chooses between two DomainTag base URLs according to BaseApplication.isUseUrl, which is read
 * each time getBaseUrl runs; host is always empty.
 */
package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.constants.DomainTag;

public class OnlineConfig implements INetConfig {

    @Override
    public String getBaseUrl() {
        if (!BaseApplication.isUseUrl) {//false 用乱码，true用正常的
            return DomainTag.DOMAIN_QAMTRYOPJ.getValue();
        }

        return DomainTag.DOMAIN_DEFAULT.getValue();
    }

    @Override
    public String getHost() {
        return "";
    }
}
