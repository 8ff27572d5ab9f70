/*
 * Binds fragment_user_detail, whose root view is a RecyclerView exposed as recyclerView. With no
 * includes and no id table, mapBindings needs a single slot, the root. Each inflate and bind
 * overload ends in bind(View, DataBindingComponent), which checks the root's tag before
 * constructing. The binding has no variables, so its dirty flag only records that invalidateAll()
 * has not yet been followed by executeBindings().
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;

public final class UserDetailBinding extends android.databinding.ViewDataBinding
  {
    private  static final android.databinding.ViewDataBinding.IncludedLayouts        sIncludes;
    private  static final SparseIntArray                    sViewsWithIds;
    public final RecyclerView                               recyclerView;
    /**
     * Only bit 0x1 is used. Starting at -1L makes the binding read as pending until the
     * constructor's invalidateAll().
     */
    private       long mDirtyFlags                   =                             -1L;
    static
      {
        // Both are null because the root is the only view this binding needs.
        sIncludes                   =               null;
        sViewsWithIds               =                    null;
      }

    private UserDetailBinding( final android.databinding.DataBindingComponent j , final View view )
      {
        // The 0 observed fields matches onFieldChange always returning false.
        super( j , view , 0 );
        // One slot: the root itself.
        final           Object[]                              mapBindings        =                                   super.mapBindings( j , view , 1 , UserDetailBinding.sIncludes , UserDetailBinding.sViewsWithIds );
        this.recyclerView                                  =               ( RecyclerView )                      mapBindings[ 0 ];
        // The root's layout tag is cleared once it has been mapped.
        this.recyclerView.setTag( null )               ;
        super.setRootTag( view );
        // Marks the binding dirty and schedules its first executeBindings().
        this.invalidateAll()                   ;
      }

    private static UserDetailBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b )
      {
        // DataBindingUtil picks this class for the layout and calls bind; b decides whether the
        // view is attached to viewGroup.
        return                        ( UserDetailBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_user_detail , viewGroup , b , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static UserDetailBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b , final android.databinding.DataBindingComponent j )
      {
        return                        ( UserDetailBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_user_detail , viewGroup , b , j );
      }

    private static UserDetailBinding inflate( final LayoutInflater layoutInflater )
      {
        return inflate( layoutInflater , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static UserDetailBinding inflate( final LayoutInflater layoutInflater , final android.databinding.DataBindingComponent j )
      {
        // Inflates with no parent and no attach, then binds the new root directly.
        return                        bind( layoutInflater.inflate( R.layout.fragment_user_detail , null , false ) , j );
      }

    private static UserDetailBinding bind( final View view )
      {
        return bind( view , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    public static UserDetailBinding bind( final View view , final android.databinding.DataBindingComponent j )
      {
        // Only a root tagged layout/fragment_user_detail_0 is accepted; any other tag, including
        // null, throws.
        if ( !"layout/fragment_user_detail_0".equals( view.getTag() ) )
          {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
          }
        return new UserDetailBinding( j , view );
      }

    @Override
    public final void invalidateAll()
      {
        synchronized ( this )
          {
            // Plain assignment, so any earlier value is replaced by the single bit.
            this.mDirtyFlags       =                 1L                                                    ;
          }
          super.requestRebind()         ;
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
            this.mDirtyFlags       =                 0L                                                    ;
          }
      }
  }
