/*
 * Maps mall codes to display names and holds order-status and channel constants. Two separate code
 * schemes are used: string site codes for getMallSiteName and int channel constants for the other
 * two functions. Unknown codes give an empty string.
 */
package com.peldetec.yuanzi.Activity

object MallReturnMoneyManager {

    /**
     * Known site codes are "1", "2", "3" and "5"; "4" and any other string give "".
     */
    fun getMallSiteName(mallSite: String): String {
        return when (mallSite) {
            "1" -> "淘宝"
            "2" -> "京东"
            "3" -> "拼多多"
            "5" -> "唯品会"
            else -> ""

        }
    }

    /**
     * Accepts the channel constants 1 to 4; any other int gives "".
     */
    fun getMallChannelName(channel: Int): String {
        return when (channel) {
            PDD_RETURN_MONEY_DETAIL -> "拼多多"
            JD_RETURN_MONEY_DETAIL -> "京东"
            TB_RETURN_MONEY_DETAIL -> "淘宝"
            WPH_RETURN_MONEY_DETAIL -> "唯品会"
            else -> {
                ""
            }
        }
    }


    /**
     * Returns the same name as getMallChannelName for every channel.
     */
    fun getMallChannelTitle(channel: Int): String {
        return when (channel) {
            PDD_RETURN_MONEY_DETAIL -> "拼多多"
            JD_RETURN_MONEY_DETAIL -> "京东"
            TB_RETURN_MONEY_DETAIL -> "淘宝"
            WPH_RETURN_MONEY_DETAIL -> "唯品会"
            else -> {
                ""
            }
        }
    }

    const val ORDER_STATUS_ALL: String = "0" // 全部
    const val ORDER_STATUS_WAIT_ACCOUNT: String = "1" // 等待到账
    const val ORDER_STATUS_ALREADY_ACCOUNT: String = "2" // 已到账
    const val ORDER_STATUS_ALREADY_LOSE: String = "3" // 已失效
    const val ORDER_STATUS_WAIT_AUDIT: String = "4" // 待审核

    const val ORDER_STATUS_TAO_BAO_PAYED: String = "12" // 淘宝（12：订单付款）
    const val ORDER_STATUS_TAO_BAO_ALREADY_LOSE: String = "13" // 淘宝（13：售中退款成功）
    const val ORDER_STATUS_TAO_BAO_SUCCEED: String = "14" // 淘宝（14：售中退款关闭）
    /**
     * Shares the value "3" with ORDER_STATUS_ALREADY_LOSE, so a status of "3" means different
     * things depending on which set it is compared against.
     */
    const val ORDER_STATUS_TAO_BAO_ALREADY_ACCOUNT: String = "3" // 淘宝（3：订单结算）


    /**
     * Channel numbers differ from site codes: the name for site code "1" is channel 3 here.
     */
    const val JD_RETURN_MONEY_DETAIL = 2 //京东 返利明细
    const val PDD_RETURN_MONEY_DETAIL = 1 //拼多多 返利明细
    const val TB_RETURN_MONEY_DETAIL = 3 //淘宝 返利明细
    const val WPH_RETURN_MONEY_DETAIL = 4 //唯品会 返利明细
}
