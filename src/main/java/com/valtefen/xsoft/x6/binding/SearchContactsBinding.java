/*
 * Binds fragment_search_contacts: it exposes the RecyclerView and the LoadingView and keeps the
 * root FrameLayout private. The id table puts recycler_view in slot 1 and v_loading in slot 2,
 * with the root in slot 0. Every inflate and bind overload ends in bind(View,
 * DataBindingComponent), which rejects a root without this layout's tag. invalidateAll() and
 * executeBindings() only set and clear the dirty flag, so hasPendingBindings() tracks whether a
 * requested rebind has run.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valtefen.xsoft.x6.R;
import com.android.common.views.LoadingView;

/**
 * Binding for fragment_search_contacts. It has no variables or includes, so the only dirty bit is
 * 0x1, set by invalidateAll().
 */
public final class SearchContactsBinding extends android.databinding.ViewDataBinding
  {
    private  static final android.databinding.ViewDataBinding.IncludedLayouts             sIncludes;
    /**
     * Id-to-slot table that mapBindings reads in the constructor.
     */
    private  static final SparseIntArray                         sViewsWithIds;
    private final FrameLayout                       frameRoot;
    public final RecyclerView                                    recyclerView;
    public final LoadingView                              loadingView;
    /**
     * Starts at -1L, so the binding reads as pending until the constructor's invalidateAll()
     * resets it to 0x1.
     */
    private       long mDirtyFlags                   =                          -1L;
    static
    {
        sIncludes                    =                      null;
        ( sViewsWithIds              =                       new SparseIntArray() ).put( R.id.recycler_view , 1 );
        SearchContactsBinding.sViewsWithIds.put( R.id.v_loading , 2 );
    }

    private SearchContactsBinding( final android.databinding.DataBindingComponent j , final View view )
      {
        // The 0 observed fields matches onFieldChange always returning false.
        super( j , view , 0 );
        // Three slots: the root plus the two ids in sViewsWithIds.
        final                               Object[]                                   mapBindings         =                      super.mapBindings( j , view , 3 , SearchContactsBinding.sIncludes , SearchContactsBinding.sViewsWithIds );
        this.frameRoot                       =                ( FrameLayout )                      mapBindings[ 0 ];
        // Only the root's tag is cleared; the two views found by id are left as they are.
        this.frameRoot.setTag( null )             ;
        this.recyclerView                    =                ( RecyclerView )                     mapBindings[ 1 ];
        this.loadingView                     =                ( LoadingView )               mapBindings[ 2 ];
        super.setRootTag( view )                       ;
        // Marks the binding dirty and schedules its first executeBindings().
        this.invalidateAll()                 ;
      }

    private static SearchContactsBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b )
      {
        // DataBindingUtil picks this class for the layout and calls bind; b decides whether the
        // view is attached to viewGroup.
        return                        ( SearchContactsBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_search_contacts , viewGroup , b , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static SearchContactsBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b , final android.databinding.DataBindingComponent j )
      {
        return                        ( SearchContactsBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_search_contacts , viewGroup , b , j );
      }

    private static SearchContactsBinding inflate( final LayoutInflater layoutInflater )
      {
        return inflate( layoutInflater , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static SearchContactsBinding inflate( final LayoutInflater layoutInflater , final android.databinding.DataBindingComponent j )
      {
        // Inflates with no parent and no attach, then binds the new root directly.
        return                        bind( layoutInflater.inflate( R.layout.fragment_search_contacts , null , false ) , j );
      }

    private static SearchContactsBinding bind( final View view )
      {
        return bind( view , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    public static SearchContactsBinding bind( final View view , final android.databinding.DataBindingComponent j )
      {
        // Only a root tagged layout/fragment_search_contacts_0 is accepted; any other tag,
        // including null, throws.
        if ( !"layout/fragment_search_contacts_0".equals( view.getTag() ) )
          {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
          }
        return new SearchContactsBinding( j , view );
      }

    @Override
    public final void invalidateAll()
      {
        synchronized ( this )
          {
            // Plain assignment, so any earlier value is replaced by the single bit.
            this.mDirtyFlags          =                   1L                                                        ;
          }
          super.requestRebind()            ;
      }

    @Override
    public final boolean hasPendingBindings()
      {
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
        // Nothing is pushed to the views, so this only clears the flags. After it runs, hasPendingBindings()
        // returns false.
        synchronized ( this )
          {
            this.mDirtyFlags          =                   0L                                                        ;
          }
      }
  }
