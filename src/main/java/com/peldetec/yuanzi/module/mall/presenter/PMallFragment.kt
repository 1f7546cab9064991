/*
 * Presenter pairing MMallFragment with IMallFragment; it declares no methods of its own beyond
 * BasePresenter.
 */
package com.peldetec.yuanzi.module.mall.presenter

import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.mall.model.MMallFragment
import com.peldetec.yuanzi.module.mall.view.IMallFragment

class PMallFragment : BasePresenter<MMallFragment, IMallFragment>()
