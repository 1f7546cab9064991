/*
 * Holds a three-level tree of product classes: a list of top classes, each with child classes, and
 * each of those with its own children.
 */
package com.peldetec.yuanzi.module.mall.bean

data class ClassifyBean(val list: List<ClassBean>) {

    /**
     * Top level of the tree; children is the only reassignable property in it, so this child list
     * can be swapped after construction.
     */
    data class ClassBean(
        var children: List<Children>,
        val className: String,
        val frontName: String,
        val productClassId: Int
    ) {
        /**
         * Middle level; frontName may be null here, unlike at the other two levels.
         */
        data class Children(
            val children: List<ChildrenX>,
            val className: String,
            val level: Int,
            val frontName: String?,
            val parentClassId: Int,
            val productClassId: Int
        ) {
            /**
             * Leaf level; productClassImg is typed Any, so its value needs a check or cast before
             * use.
             */
            data class ChildrenX(
                val className: String,
                val frontIcon: String,
                val frontName: String,
                val level: Int,
                val parentClassId: Int,
                val productClassId: Int,
                val productClassImg: Any
            )
        }
    }
}
