/*
 * Presenter pairing MMallHome with IMallHome, with no members beyond BasePresenter.
 */
package com.peldetec.yuanzi.module.mall.presenter

import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.mall.model.MMallHome
import com.peldetec.yuanzi.module.mall.view.IMallHome

class PMallHome : BasePresenter<MMallHome, IMallHome>()
