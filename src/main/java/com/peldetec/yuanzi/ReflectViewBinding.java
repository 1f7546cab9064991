/*
 * The constructor does all the binding at once. It walks from the target's class up the superclass
 * chain, filling each annotated field and attaching listeners for each annotated method, and
 * records every field and view it touches. Clicks reach invoke, which calls the annotated method
 * on the target with or without the view. unbind uses the recorded lists to undo the bindings and
 * may run only once per instance.
 */
package com.peldetec.yuanzi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Binding for the screens whose generated _ViewBinding class is not in the sources: their
 * X_ViewBinding extends this, and ButterKnife.bind finds it by name as usual. The @BindView fields
 * and @OnClick methods of the target and its own superclasses are read as the program runs, with
 * the same required lookups and debounced clicks as the generated bindings.
 */
public class ReflectViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also uses it to tell whether bindings are still live.
   */
  private Object target;
  private final List<Field> fields = new ArrayList<>();
  private final List<View> clickViews = new ArrayList<>();

  @UiThread
  public ReflectViewBinding(Object target, View source) {
    this.target = target;
    // The walk stops at the first class whose name does not start with com.peldetec., so framework
    // superclasses are never scanned. A screen and its app-side parents are all bound.
    for (Class<?> cls = target.getClass(); cls != null && cls.getName().startsWith("com.peldetec."); cls = cls.getSuperclass()) {
      for (Field field : cls.getDeclaredFields()) {
        BindView bindView = field.getAnnotation(BindView.class);
        if (bindView == null) {
          continue;
        }
        String who = "field '" + field.getName() + "'";
        // findRequiredView throws when the id is not in the source view, and the message names the
        // field. castView throws when the found view does not match the field's type.
        View view = Utils.findRequiredView(source, bindView.value(), who);
        field.setAccessible(true);
        set(field, Utils.castView(view, bindView.value(), who, field.getType()));
        fields.add(field);
      }
      for (Method method : cls.getDeclaredMethods()) {
        OnClick onClick = method.getAnnotation(OnClick.class);
        if (onClick == null) {
          continue;
        }
        method.setAccessible(true);
        // A method annotated with several ids gets one listener per view, and each view is
        // recorded so unbind can remove it.
        for (int id : onClick.value()) {
          View view = Utils.findRequiredView(source, id, "method '" + method.getName() + "'");
          // The debouncing listener drops a click that arrives while it is still disabled from a
          // previous one.
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              invoke(method, p0);
            }
          });
          clickViews.add(view);
        }
      }
    }
  }

  private void set(Field field, Object value) {
    try {
      field.set(target, value);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException("Unable to bind " + field, e);
    }
  }

  private void invoke(Method method, View view) {
    try {
      // A method declared with no parameters is called without the view. Any other method is
      // passed the clicked view.
      if (method.getParameterTypes().length == 0) {
        method.invoke(target);
      } else {
        method.invoke(target, view);
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException("Unable to call " + method, e);
    } catch (InvocationTargetException e) {
      // Unchecked exceptions from the handler are rethrown unchanged, so a crash shows the
      // handler's own error. Checked ones are wrapped.
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      throw new IllegalStateException(cause);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Fields go back to null and listeners are removed, so the target no longer holds the views
    // and the views no longer call into the target.
    for (Field field : fields) {
      set(field, null);
    }
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    target = null;
  }
}
