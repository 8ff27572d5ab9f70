/*
 * Binds the layout_alert_list_item layout to an object that exposes its LinearLayout llAll and its
 * TextView tvAll, and keeps the root LinearLayout private. The static table maps the two view ids
 * to slots 1 and 2 of the array that mapBindings fills, with the root in slot 0. Every inflate and
 * bind overload ends in bind(View, DataBindingComponent), which checks the root's layout tag
 * before constructing. The layout has no variables and no observed fields, so the dirty flag only
 * records whether invalidateAll() has been followed by executeBindings().
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class AlertListItemBinding extends android.databinding.ViewDataBinding
  {
    private  static final android.databinding.ViewDataBinding.IncludedLayouts            sIncludes;
    /**
     * Id-to-slot table that mapBindings reads in the constructor, so that views found by id land
     * in fixed array positions.
     */
    private  static final SparseIntArray                        sViewsWithIds;
    public final LinearLayout                                   llAll;
    public final TextView                                       tvAll;
    private final LinearLayout                        llRoot;
    /**
     * Only bit 0x1 is used: invalidateAll() sets it and executeBindings() clears it. Starting at
     * -1L makes the binding read as pending before the constructor resets it.
     */
    private       long                                          mDirtyFlags                   =                             -1L;
    static
      {
        sIncludes                   =               null;
        ( sViewsWithIds               =                new SparseIntArray() ).put( R.id.ll_all , 1 );
        AlertListItemBinding.sViewsWithIds.put( R.id.tv_all , 2 );
      }

    private AlertListItemBinding( final android.databinding.DataBindingComponent j , final View view )
      {
        // The 0 is the count of observed fields, which matches onFieldChange always returning
        // false.
        super( j , view , 0 );
        // Three slots are needed: the root plus the two ids in sViewsWithIds.
        final           Object[]                              mapBindings        =                                    super.mapBindings( j , view , 3 , AlertListItemBinding.sIncludes , AlertListItemBinding.sViewsWithIds );
        this.llAll                                =               ( LinearLayout )                      mapBindings[ 1 ];
        this.llRoot                         =               ( LinearLayout )                      mapBindings[ 0 ];
        // Only the root's tag is cleared, and setRootTag then ties this binding to the root view.
        this.llRoot.setTag( null )               ;
        this.tvAll                                     =               ( TextView )                          mapBindings[ 2 ];
        super.setRootTag( view );
        // Marks the new binding dirty and schedules its first executeBindings().
        this.invalidateAll()                   ;
      }

    private static AlertListItemBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b )
      {
        // DataBindingUtil picks this class for the layout and calls bind; b decides whether the
        // inflated view is attached to viewGroup.
        return                        ( AlertListItemBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.layout_alert_list_item , viewGroup , b , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static AlertListItemBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b , final android.databinding.DataBindingComponent j )
      {
        return                        ( AlertListItemBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.layout_alert_list_item , viewGroup , b , j );
      }

    private static AlertListItemBinding inflate( final LayoutInflater layoutInflater )
      {
        return inflate( layoutInflater , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static AlertListItemBinding inflate( final LayoutInflater layoutInflater , final android.databinding.DataBindingComponent j )
      {
        // Inflates with no parent and no attach, then binds the new root directly instead of going
        // through DataBindingUtil.
        return                        bind( layoutInflater.inflate( R.layout.layout_alert_list_item , null , false ) , j );
      }

    private static AlertListItemBinding bind( final View view )
      {
        return bind( view , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    public static AlertListItemBinding bind( final View view , final android.databinding.DataBindingComponent j )
      {
        // The root must carry the tag layout/layout_alert_list_item_0. Any other tag, including
        // null, throws instead of binding the wrong layout.
        if ( !"layout/layout_alert_list_item_0".equals( view.getTag() ) )
          {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
          }
        return new AlertListItemBinding( j , view );
      }

    @Override
    public final void invalidateAll()
      {
        synchronized ( this )
          {
            // Plain assignment: whatever was pending is replaced by the single bit.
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
