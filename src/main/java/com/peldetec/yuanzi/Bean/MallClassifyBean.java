/*
 * Holds a product category tree with three typed levels: CategoryBean on top, NextBeanX below it
 * and NextBean at the bottom. Each level repeats the same id, name, parent id, sort, size, types
 * and image fields. Children point to their parent through parentClassId; in the sample, class 14
 * has parent 12. The two upper levels type size as int and next as a typed list, but the bottom
 * level types both as Object, so the typed tree ends there.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class MallClassifyBean {

    /**
     * Top-level categories; null if nothing filled it.
     */
    private List<CategoryBean> category;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    /**
     * A top category; the sample gives it parentClassId 0, while its children carry this
     * category's productClassId (12) as their parentClassId.
     */
    public static class CategoryBean {
        /**
         * productClassId : 12
         * className : 美容护肤
         * editTime : 2018-11-06 17:04:20
         * parentClassId : 0
         * types : null
         * productClassSort : 2
         * size : 5
         */

        private int productClassId;
        private String className;
        private String editTime;
        private int parentClassId;
        /**
         * Object because the sample shows null here and 2 one level down, so the value may be
         * null, a number or some other type.
         */
        private Object types;
        /**
         * Order key among siblings; it is returned as is, and nothing in this class sorts by it.
         */
        private int productClassSort;
        /**
         * An int, so it reads 0 when unset; the sample gives 5 at this level.
         */
        private int size;
        /**
         * Image string not shown in the sample; it stays null when the data leaves it out.
         */
        private String productClassImg;
        /**
         * Second-level children, each with parentClassId equal to this category's productClassId.
         */
        private List<NextBeanX> next;

        public int getProductClassId() {
            return productClassId;
        }

        public void setProductClassId(int productClassId) {
            this.productClassId = productClassId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getEditTime() {
            return editTime;
        }

        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }

        public int getParentClassId() {
            return parentClassId;
        }

        public void setParentClassId(int parentClassId) {
            this.parentClassId = parentClassId;
        }

        public int getProductClassSort() {
            return productClassSort;
        }

        public void setProductClassSort(int productClassSort) {
            this.productClassSort = productClassSort;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getProductClassImg() {
            return productClassImg;
        }

        public void setProductClassImg(String productClassImg) {
            this.productClassImg = productClassImg;
        }

        /**
         * Returns the raw Object, so callers check its runtime type before using it.
         */
        public Object getTypes() {
            return types;
        }

        public void setTypes(Object types) {
            this.types = types;
        }

        public List<NextBeanX> getNext() {
            return next;
        }

        public void setNext(List<NextBeanX> next) {
            this.next = next;
        }

        /**
         * Second level; its fields mirror CategoryBean's, so code can read both levels the same
         * way.
         */
        public static class NextBeanX {
            /**
             * productClassId : 14
             * className : 控油洁面
             * editTime : 2018-11-09 16:32:10
             * parentClassId : 12
             * types : 2
             * productClassSort : 1
             * size : null
             * next : null
             */

            private int productClassId;
            private String className;
            private String editTime;
            private int parentClassId;
            private Object types;
            private int productClassSort;
            /**
             * Typed int though the sample shows null for it, so getSize returns 0 when the size
             * was never set.
             */
            private int size;
            private String productClassImg;
            /**
             * Third-level children; their own next is untyped, so no typed level exists below
             * them.
             */
            private List<NextBean> next;

            public int getProductClassId() {
                return productClassId;
            }

            public void setProductClassId(int productClassId) {
                this.productClassId = productClassId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getEditTime() {
                return editTime;
            }

            public void setEditTime(String editTime) {
                this.editTime = editTime;
            }

            public int getParentClassId() {
                return parentClassId;
            }

            public void setParentClassId(int parentClassId) {
                this.parentClassId = parentClassId;
            }

            public int getProductClassSort() {
                return productClassSort;
            }

            public void setProductClassSort(int productClassSort) {
                this.productClassSort = productClassSort;
            }

            /**
             * Returns 0 when size was never set, which cannot be told apart from a real size of 0.
             */
            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public String getProductClassImg() {
                return productClassImg;
            }

            public void setProductClassImg(String productClassImg) {
                this.productClassImg = productClassImg;
            }

            public Object getTypes() {
                return types;
            }

            public void setTypes(Object types) {
                this.types = types;
            }

            public List<NextBean> getNext() {
                return next;
            }

            public void setNext(List<NextBean> next) {
                this.next = next;
            }

            /**
             * Third and deepest typed level; it declares size and next as Object, matching the
             * nulls in its sample.
             */
            public static class NextBean {
                /**
                 * productClassId : 14
                 * className : 控油洁面
                 * editTime : 2018-11-09 16:32:10
                 * parentClassId : 12
                 * types : 2
                 * productClassSort : 1
                 * size : null
                 * next : null
                 */

                private int productClassId;
                private String className;
                private String editTime;
                private int parentClassId;
                private Object types;
                private int productClassSort;
                /**
                 * Object, unlike the int size of the upper levels, so an unset value stays null
                 * instead of 0.
                 */
                private Object size;
                /**
                 * Untyped; any deeper level is kept only as whatever object filled it, and this
                 * class never walks it.
                 */
                private Object next;
                private String productClassImg;

                public int getProductClassId() {
                    return productClassId;
                }

                public void setProductClassId(int productClassId) {
                    this.productClassId = productClassId;
                }

                public String getClassName() {
                    return className;
                }

                public void setClassName(String className) {
                    this.className = className;
                }

                public String getEditTime() {
                    return editTime;
                }

                public void setEditTime(String editTime) {
                    this.editTime = editTime;
                }

                public int getParentClassId() {
                    return parentClassId;
                }

                public void setParentClassId(int parentClassId) {
                    this.parentClassId = parentClassId;
                }

                public int getProductClassSort() {
                    return productClassSort;
                }

                public void setProductClassSort(int productClassSort) {
                    this.productClassSort = productClassSort;
                }

                /**
                 * Returns null when unset, unlike the int getSize of the two upper levels.
                 */
                public Object getSize() {
                    return size;
                }

                public void setSize(Object size) {
                    this.size = size;
                }

                /**
                 * Returns the raw value; no typed children are exposed below this level.
                 */
                public Object getNext() {
                    return next;
                }

                public void setNext(Object next) {
                    this.next = next;
                }

                public String getProductClassImg() {
                    return productClassImg;
                }

                public void setProductClassImg(String productClassImg) {
                    this.productClassImg = productClassImg;
                }

                /**
                 * Raw Object; the sample shows 2 at this level, while the top level shows null.
                 */
                public Object getTypes() {
                    return types;
                }

                public void setTypes(Object types) {
                    this.types = types;
                }
            }
        }
    }
}
