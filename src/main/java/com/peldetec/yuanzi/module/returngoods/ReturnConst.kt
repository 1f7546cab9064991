package com.peldetec.yuanzi.module.returngoods

object ReturnConst {
  const val SERVICE_REFUND = 1; //退款
  const val SERVICE_RETURN = 2; //退货
  const val SERVICE_EXCHANGE = 3; //换货

  const val ORDER_SATUS_REVIEW = 10000; //查看 审核中状态

  /** 订单状态：  */
  const val ORDER_SATUS_NOT_SEND = 1 //待收货

  const val ORDER_SATUS_INVALID = 2 //已作废

  const val ORDER_SATUS_NOT_RECEIVE = 3 //待提货

  const val ORDER_SATUS_NOT_PAY = 4 //待付款

  const val ORDER_SATUS_FINISH = 5 //已经完成

  const val ORDER_SATUS_PART_SEND = 6 //部分收货


  /** 商品状态：  */
  const val GOOD_STATUS_UNKNOWN = -1 //未知
  const val GOOD_STATUS_NOT_RECEIVE = 0 //未收到货
  const val GOOD_STATUS_RECEIVED = 1 //已收到货


  /** 退货的状态  */
  const val RETURN_STATUS_REVIEWING = 1 //待处理

  const val RETURN_STATUS_REVIEW_PASS = 2 //已通过

  const val RETURN_STATUS_BUYER_RETURN = 3 //买家已退货

  const val RETURN_STATUS_SELLER_RETURN = 4

  const val RETURN_STATUS_REFUSE = 5 //驳回

  /**
   * Shown as "关闭" for every service type in the after-sale list.
   */
  const val RETURN_STATUS_TIME_OUT = 6 //已超时

  const val RETURN_STATUS_BUYER_RECIEVED = 7 //买家已收货-完成

  const val RETURN_STATUS_SELLER_RECIEVED = 8 //商家已收货-完成


  /** 协商状态 0首次操作  */
  const val FIRST_APPLY = 0


  /** 回显操作  */
  const val ECHO_APPLY = 1


  /** 退货类型 1-进行中 2-已完成  */
  const val STATUS_ING = 1 // 进行中

  const val STATUS_ED = 2 // 已完成
}
