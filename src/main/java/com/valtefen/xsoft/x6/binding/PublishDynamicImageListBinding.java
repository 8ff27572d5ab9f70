package com.valtefen.xsoft.x6.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout with a single RecyclerView and no bound variables.
 */
public final class PublishDynamicImageListBinding extends android.databinding.ac {
  private static final android.databinding.ac.b_2 sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  public final RecyclerView recyclerView;

  private long dirtyFlags = -1L;
  private PublishDynamicImageListBinding(android.databinding.j bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Only one view is expected, and the RecyclerView is read from index 0.
    final Object[] bindings = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.recyclerView = (RecyclerView) bindings[0];
    this.recyclerView.setTag(null);
    a(root);
    d();
  }

  @Override
  public void d() {
    synchronized (this) {
        // Marks the binding pending, so e() reports true until c() runs.
        dirtyFlags = 0x1L;
    }
    f();
  }

  @Override
  public boolean e() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean a(int variableId, Object variable)  {
      return false;
  }


  @Override
  protected boolean a(int localFieldId, int fieldId) {
    return false;
  }

  @Override
  protected void c() {
    // There is nothing to apply. Only the flags are cleared, so e() returns false afterwards.
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
    private static PublishDynamicImageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.k.a());
    }
    private static PublishDynamicImageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.j bindingComponent) {
        return (PublishDynamicImageListBinding)android.databinding.k
            .a(inflater, com.valtefen.xsoft.x6.R.layout.layout_publish_dynamic_image_list, root, attachToRoot, bindingComponent);
    }
    private static PublishDynamicImageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.k.a());
    }
    private static PublishDynamicImageListBinding inflate(LayoutInflater inflater, android.databinding.j bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_publish_dynamic_image_list, null, false), bindingComponent);
    }
    private static PublishDynamicImageListBinding bind(View view) {
        return bind(view, android.databinding.k.a());
    }
    public static PublishDynamicImageListBinding bind(View view, android.databinding.j bindingComponent) {
        // Views without this exact layout tag throw, a null tag included.
        if (!"layout/layout_publish_dynamic_image_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishDynamicImageListBinding(bindingComponent, view);
    }

}
