/*
 * Binds fragment_web: a FrameLayout root holding an AppSwipeRefreshLayout and a LoadingView, which
 * are exposed as fields while the root stays private. The id table puts refresh_layout in slot 1
 * and v_loading in slot 2, with the root in slot 0. Every inflate and bind overload ends in
 * bind(View, DataBindingComponent), which checks the root's layout tag before constructing. With
 * no variables or observed fields, invalidateAll() and executeBindings() only set and clear a
 * single dirty bit.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.views.LoadingView;

public final class WebBinding extends android.databinding.ViewDataBinding
  {
    private  static final android.databinding.ViewDataBinding.IncludedLayouts           sIncludes;
    /**
     * Id-to-slot table that mapBindings reads in the constructor.
     */
    private  static final SparseIntArray                       sViewsWithIds;
    public final AppSwipeRefreshLayout                         refreshLayout;
    public final LoadingView                            loadingView;
    private final FrameLayout                      rootFrame;
    /**
     * Only bit 0x1 is used. Starting at -1L makes the binding read as pending until the
     * constructor's invalidateAll().
     */
    private       long mDirtyFlags                   =                            -1L;
    static
    {
        sIncludes                     =                         null;
        ( sViewsWithIds               =                          new SparseIntArray() ).put( R.id.refresh_layout , 1 );
        // Slots start at 1 because the root always takes slot 0.
        WebBinding.sViewsWithIds.put( R.id.v_loading , 2 );
    }

    private WebBinding( final android.databinding.DataBindingComponent j , final View view )
      {
        // The 0 observed fields matches onFieldChange always returning false.
        super( j , view , 0 );
        // Three slots: the root plus the two ids in sViewsWithIds.
        final                                 Object[]                                    mapBindings      =                     super.mapBindings( j , view , 3 , WebBinding.sIncludes , WebBinding.sViewsWithIds );
        this.rootFrame                       =                 ( FrameLayout )                       mapBindings[ 0 ];
        // Only the root's tag is cleared; the two views found by id are left as they are.
        this.rootFrame.setTag( null )             ;
        this.refreshLayout           =                                    ( AppSwipeRefreshLayout )                   mapBindings[ 1 ];
        this.loadingView                       =                                    ( LoadingView )              mapBindings[ 2 ];
        super.setRootTag( view )                          ;
        // Marks the binding dirty and schedules its first executeBindings().
        this.invalidateAll()                   ;
      }

    private static WebBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b )
      {
        // DataBindingUtil picks this class for the layout and calls bind; b decides whether the
        // view is attached to viewGroup.
        return                        ( WebBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_web , viewGroup , b , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static WebBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b , final android.databinding.DataBindingComponent j )
      {
        return                        ( WebBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_web , viewGroup , b , j );
      }

    private static WebBinding inflate( final LayoutInflater layoutInflater )
      {
        return inflate( layoutInflater , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static WebBinding inflate( final LayoutInflater layoutInflater , final android.databinding.DataBindingComponent j )
      {
        // Inflates with no parent and no attach, then binds the new root directly.
        return                        bind( layoutInflater.inflate( R.layout.fragment_web , null , false ) , j );
      }

    private static WebBinding bind( final View view )
      {
        return bind( view , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    public static WebBinding bind( final View view , final android.databinding.DataBindingComponent j )
      {
        // Only a root tagged layout/fragment_web_0 is accepted; any other tag, including null,
        // throws.
        if ( !"layout/fragment_web_0".equals( view.getTag() ) )
          {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
          }
        return new WebBinding( j , view );
      }

    @Override
    public final void invalidateAll()
      {
        synchronized ( this )
          {
            // Plain assignment, so any earlier value is replaced by the single bit.
            this.mDirtyFlags          =                   1L                                                    ;
          }
          super.requestRebind()            ;
      }

    @Override
    public final boolean hasPendingBindings()
      {
        // This reports pending only between invalidateAll() and the next executeBindings().
        synchronized ( this )
          {
            if ( this.mDirtyFlags != 0L )
              {
                return true;
              }
              return false;
          }
      }

    @Override
    public final boolean setVariable( final int n , final Object o )
      {
        // No variables are declared, so every id is rejected.
        return false;
      }

    @Override
    protected final boolean onFieldChange( final int n , Object object, final int n2 )
      {
        // Nothing is observed, so no change ever requests a rebind.
        return false;
      }

    @Override
    protected final void executeBindings()
      {
        synchronized ( this )
          {
            // Nothing is pushed to the views. Clearing the flags makes hasPendingBindings() return false.
            this.mDirtyFlags          =                   0L                                                    ;
          }
      }
  }
