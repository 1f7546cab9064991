/*
 * Presenter binding the MClassification model to an IClassification view, adding no behavior
 * beyond BasePresenter.
 */
package com.peldetec.yuanzi.module.mall.presenter

import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.mall.model.MClassification
import com.peldetec.yuanzi.module.mall.view.IClassification

class PClassification : BasePresenter<MClassification, IClassification>()
