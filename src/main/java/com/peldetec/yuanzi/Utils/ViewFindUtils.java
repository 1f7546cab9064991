/*
 * Looks up child views; hold caches each lookup in a SparseArray stored as the parent view's tag,
 * while find searches every time.
 */
package com.peldetec.yuanzi.Utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {
    @SuppressWarnings("unchecked")
    public static <T extends View> T hold(View view, int id){

        // The parent's tag must be null or a SparseArray, or this cast throws ClassCastException.
        SparseArray<View> viewMap =(SparseArray<View>) view.getTag();
        if(viewMap == null){
            viewMap = new SparseArray<>();
            view.setTag(viewMap);
        }

        View childView = viewMap.get(id);
        if(childView == null){
            childView = view.findViewById(id);
            viewMap.put(id, childView);

        }

        return (T)childView;
    }

    public static <T extends  View> T find(View view, int id){
        return view.findViewById(id);
    }
}
