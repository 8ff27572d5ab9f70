/*
 * Binds fragment_switch_business, whose root is an AppSwipeRefreshLayout, and exposes eleven views
 * as public fields. Besides the root, these are two LinearLayouts, a SimpleDraweeView, an
 * ImageView, two TextViews, a FrameLayout holding a ViewPager, a LoadingView and a RadioButton.
 * The id table maps ten view ids to slots 1 to 10, and the constructor casts each slot to its
 * field type. There are no variables and no observed fields, so the binding only holds view
 * references, and invalidateAll() and executeBindings() set and clear a single dirty bit.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.views.LoadingView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class SwitchBusinessBinding extends android.databinding.ViewDataBinding
  {
    private  static final android.databinding.ViewDataBinding.IncludedLayouts                     sIncludes;
    /**
     * Id-to-slot table that mapBindings reads in the constructor.
     */
    private  static final SparseIntArray                                 sViewsWithIds;
    public final SimpleDraweeView                                        avatar;
    public final RadioButton                                             btnCheck;
    public final ImageView                                               ivGender;
    public final AppSwipeRefreshLayout                        refreshLayout;
    public final TextView                                                tvBusinessCount;
    public final TextView                                                tvUsername;
    public final LinearLayout                                 vContent;
    public final LinearLayout                               vItemUser;
    public final LoadingView                                             vLoading;
    public final ViewPager                                            vPager;
    public final FrameLayout                                             vPagerContent;
    /**
     * Only bit 0x1 is used. Starting at -1L makes the binding read as pending until the
     * constructor's invalidateAll() resets it.
     */
    private       long mDirtyFlags                           =                                           -1L;
    static
    {
        sIncludes = null;
        ( sViewsWithIds = new SparseIntArray() ).put( R.id.v_content , 1 );
        // Slots run from 1 to 10 with no gaps, which matches the array size of 11 passed to
        // mapBindings.
        SwitchBusinessBinding.sViewsWithIds.put( R.id.v_item_user , 2 );
        SwitchBusinessBinding.sViewsWithIds.put( R.id.avatar , 3 );
        SwitchBusinessBinding.sViewsWithIds.put( R.id.iv_gender , 4 );
        SwitchBusinessBinding.sViewsWithIds.put( R.id.tv_username , 5 );
        SwitchBusinessBinding.sViewsWithIds.put( R.id.tv_business_count , 6 );
        SwitchBusinessBinding.sViewsWithIds.put( R.id.v_pager_content , 7 );
        SwitchBusinessBinding.sViewsWithIds.put( R.id.v_pager , 8 );
        SwitchBusinessBinding.sViewsWithIds.put( R.id.v_loading , 9 );
        SwitchBusinessBinding.sViewsWithIds.put( R.id.btn_check , 10 );
    }

    private SwitchBusinessBinding( final android.databinding.DataBindingComponent j , final View view )
      {
        // The 0 matches onFieldChange(int, Object, int) always returning false.
        super( j , view , 0 );
        // Eleven slots: the root plus ten ids. Each cast below must match the view type in the
        // layout, or construction throws ClassCastException.
        final                                  Object[]                                  mapBindings               =                   super.mapBindings( j , view , 11 , SwitchBusinessBinding.sIncludes , SwitchBusinessBinding.sViewsWithIds );
        this.avatar                             =                    ( SimpleDraweeView )                   mapBindings[ 3 ];
        this.btnCheck                           =                    ( RadioButton )                        mapBindings[ 10 ];
        this.ivGender                           =                    ( ImageView )                        mapBindings[ 4 ];
        // Slot 0 is the root, and it is the only view whose tag is cleared; the rest are found by
        // id.
        this.refreshLayout                    =                   ( AppSwipeRefreshLayout )                    mapBindings[ 0 ];
        this.refreshLayout.setTag( null )                ;
        this.tvBusinessCount                    =                    ( TextView )                           mapBindings[ 6 ];
        this.tvUsername                         =                    ( TextView )                           mapBindings[ 5 ];
        this.vContent                = (LinearLayout) mapBindings[ 1 ];
        this.vItemUser                          =                    ( LinearLayout )                       mapBindings[ 2 ];
        this.vLoading                           =                    ( LoadingView )                 mapBindings[ 9 ];
        this.vPager                             =                    ( ViewPager )                          mapBindings[ 8 ];
        this.vPagerContent                      =                    ( FrameLayout )                        mapBindings[ 7 ];
        // Ties this binding to the root so it can be found from the view later.
        super.setRootTag( view )                        ;
        // Marks the binding dirty and schedules its first executeBindings().
        this.invalidateAll()                   ;
      }

    private static SwitchBusinessBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b )
      {
        // DataBindingUtil picks this class for the layout and calls bind; b decides whether the
        // view is attached to viewGroup.
        return                        ( SwitchBusinessBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_switch_business , viewGroup , b , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static SwitchBusinessBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b , final android.databinding.DataBindingComponent j )
      {
        return                        ( SwitchBusinessBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_switch_business , viewGroup , b , j );
      }

    private static SwitchBusinessBinding inflate( final LayoutInflater layoutInflater )
      {
        return inflate( layoutInflater , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static SwitchBusinessBinding inflate( final LayoutInflater layoutInflater , final android.databinding.DataBindingComponent j )
      {
        // Inflates with no parent and no attach, then binds the new root directly.
        return                        bind( layoutInflater.inflate( R.layout.fragment_switch_business , null , false ) , j );
      }

    private static SwitchBusinessBinding bind( final View view )
      {
        return bind( view , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    public static SwitchBusinessBinding bind( final View view , final android.databinding.DataBindingComponent j )
      {
        // Only a root tagged layout/fragment_switch_business_0 is accepted; any other tag,
        // including null, throws.
        if ( !"layout/fragment_switch_business_0".equals( view.getTag() ) )
          {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
          }
        return new SwitchBusinessBinding( j , view );
      }

    @Override
    public final void invalidateAll()
      {
        synchronized ( this )
          {
            // Plain assignment, so any earlier value is replaced by the single bit.
            this.mDirtyFlags            =                     1L                                                    ;
          }
          super.requestRebind() ;
      }

    @Override
    public final boolean hasPendingBindings()
      {
        // This reports pending from the time invalidateAll() sets the bit until executeBindings() clears it.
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
            // Nothing is written to the views; clearing the bit is all a rebind does.
            this.mDirtyFlags            =                     0L                                                    ;
          }
      }
  }
