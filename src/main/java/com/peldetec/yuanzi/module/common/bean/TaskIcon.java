/*
 * Describes one task icon entry: id, title, type, url, display flag, icon and rank.
 */
package com.peldetec.yuanzi.module.common.bean;

public class TaskIcon {

    /**
     *     公用任务：USER_TASK
     *     赠送任务：TASK_POOL_TASK
     *     活动任务：ACTIVITY_TASK
     *     赠送V2,只有跳转到赠送的时候需要这样传：TASK_POOL_TASK_GIFT  bean里面type 等于 1  code："GIVE_TASK_POOL_TASK"
     *     新手任务：NEWBIE_TASK
     */

    public int id;

    public String title;

    public int type;
    public String url;

    /**
     * An int flag rather than a boolean.
     */
    public int isShow;

    public String icon;

    public int rank;

    @Override
    public String toString() {
        // Reports only id, title, type and url; isShow, icon and rank are left out.
        return "TaskIcon{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                '}';
    }
}
