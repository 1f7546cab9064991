/*
 * Serializable record with a name, and start and end times held both as strings and as long
 * timestamps next to a current timestamp. It also has a validity span split into day, hour and
 * minute fields, plus integer flags and type codes.
 */
package com.peldetec.yuanzi.module.mall.bean

import java.io.Serializable

class MakeGroupInfo : Serializable {

    val createTime: String = ""

    val editTime: Any = 0

    var endTimeStamp = 0L
        private set

    var isLeaderDisc = 0
        private set

    var isSimulate = 0
        private set

    var nowTimeStamp = 0L
        private set

    var ptCalcType = 0
        private set

    var ptId = 0L
        private set

    var ptIndateDay = 0
        private set

    var ptIndateHour = 0
        private set

    var ptIndateMinute = 0
        private set

    var ptLeaderCalcType = 0
        private set

    val ptName: String = ""

    var ptPersonNum = 0
        private set

    val ptStartTime: String = ""

    val ptEndTime: String = ""

    var startTimeStamp = 0L
        private set

    val ptStatus: String = ""

}
