/*
 * Binds fragment_search_add_friend: a root LinearLayout with two TextViews, tvSearch and
 * tvAddFriend, that share one click handler variable. setClickHandler, or setVariable with id 44,
 * stores the handler, sets a dirty bit and requests a rebind. executeBindings() then wraps the
 * handler in a single reused ClickListenerImpl and sets it on both text views. If the handler is
 * null, it sets a null listener on both instead. With no id table, mapBindings reaches the views
 * only through their binding tags, placing tvSearch in slot 1 and tvAddFriend in slot 2.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class SearchAddFriendBinding extends android.databinding.ViewDataBinding
  {
    private  static final android.databinding.ViewDataBinding.IncludedLayouts        sIncludes;
    private  static final SparseIntArray                    sViewsWithIds;
    public final LinearLayout                               layoutRoot;
    public final TextView                                   tvAddFriend;
    public final TextView                                   tvSearch;
    /**
     * Created the first time a non-null handler is bound and kept from then on; later rebinds only
     * replace its handler field.
     */
    private       ClickListenerImpl                         clickListener;
    /**
     * Read only inside executeBindings(), so a new value takes effect on the next rebind, not at
     * once.
     */
    private       ViewClickListener clickHandler;
    /**
     * Bits used below: 0x1 set by setClickHandler and 0x2 set by invalidateAll(). Starting at -1L, every bit
     * is set until the constructor's invalidateAll() call.
     */
    private       long mDirtyFlags                   =                             -1L;
    static
      {
        // With no includes and no id table, mapBindings finds views only by their binding tags.
        sIncludes                   =               null;
        sViewsWithIds               =                    null;
      }

    private SearchAddFriendBinding( final android.databinding.DataBindingComponent j , final View view )
      {
        // The 0 matches onFieldChange(int, Object, int) always returning false.
        super( j , view , 0 );
        // Three slots: root 0, tvSearch 1, tvAddFriend 2.
        final           Object[]                              mapBindings        =                   super.mapBindings( j , view , 3 , SearchAddFriendBinding.sIncludes , SearchAddFriendBinding.sViewsWithIds );
        this.layoutRoot                                    =               ( LinearLayout )                      mapBindings[ 0 ];
        // Each tag is cleared once its view is mapped.
        this.layoutRoot.setTag( null )               ;
        this.tvAddFriend                                   =               ( TextView )                          mapBindings[ 2 ];
        this.tvAddFriend.setTag( null )               ;
        this.tvSearch                                      =               ( TextView )                          mapBindings[ 1 ];
        this.tvSearch.setTag( null )               ;
        super.setRootTag( view );
        // Sets 0x2, so the first executeBindings() writes listeners even if no handler has been
        // set; with a null handler, both views get a null listener.
        this.invalidateAll()                   ;
      }

    private static SearchAddFriendBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b )
      {
        return                        ( SearchAddFriendBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_search_add_friend , viewGroup , b , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static SearchAddFriendBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b , final android.databinding.DataBindingComponent j )
      {
        return                        ( SearchAddFriendBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_search_add_friend , viewGroup , b , j );
      }

    private static SearchAddFriendBinding inflate( final LayoutInflater layoutInflater )
      {
        return inflate( layoutInflater , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static SearchAddFriendBinding inflate( final LayoutInflater layoutInflater , final android.databinding.DataBindingComponent j )
      {
        return                        bind( layoutInflater.inflate( R.layout.fragment_search_add_friend , null , false ) , j );
      }

    private static SearchAddFriendBinding bind( final View view )
      {
        return bind( view , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    public static SearchAddFriendBinding bind( final View view , final android.databinding.DataBindingComponent j )
      {
        // Only a root tagged layout/fragment_search_add_friend_0 is accepted; any other tag,
        // including null, throws.
        if ( !"layout/fragment_search_add_friend_0".equals( view.getTag() ) )
          {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
          }
        return new SearchAddFriendBinding( j , view );
      }

    @Override
    public final void invalidateAll()
      {
        synchronized ( this )
          {
            // Assigns 0x2, which replaces a pending 0x1. The 0x3 mask in executeBindings() still
            // rebinds the current handler.
            this.mDirtyFlags       =                 2L                                                    ;
          }
          super.requestRebind()         ;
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
        boolean b;
        switch ( n )
          {
              case 44:
                {
                  // A value that is not a ViewClickListener throws ClassCastException. Null is
                  // accepted and clears both listeners on the next rebind.
                  this.setClickHandler( ( ViewClickListener ) o );
                  b = true;
                  break;
                }
            default:
              {
                b = false;
                break;
              }
          }
          return b;
      }

    public void setClickHandler( final ViewClickListener clickHandler )
      {
        this.clickHandler              =              clickHandler;
        synchronized ( this )
          {
            // OR keeps 0x2 if invalidateAll() has set it and executeBindings() has not run yet.
            this.mDirtyFlags      =               ( 0x1L | this.mDirtyFlags )                                                ;
          }
          // Notifies id 44 and schedules executeBindings(). Repeated calls before the rebind
          // collapse into one pass that uses the latest handler.
          super.notifyPropertyChanged( 44 );
          super.requestRebind()        ;
      }

    private ViewClickListener getClickHandler()
      {
        return this.clickHandler;
      }

    @Override
    protected final boolean onFieldChange( final int n , Object object, final int n2 )
      {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
      }

    @Override
    protected final void executeBindings()
      {
            ClickListenerImpl                      clickListenerImpl             =                        null;
            final            long                       mDirtyFlags;
        synchronized ( this )
          {
            // The flags are copied and cleared under the lock, so a handler set during this pass
            // is picked up by the next one.
            mDirtyFlags        =                                       this.mDirtyFlags               ;
            this.mDirtyFlags                       =                              0L;
          }
            // The handler is read once, so both views get the same wrapper around the same
            // handler.
            final            ViewClickListener          clickHandler               =                             this.clickHandler              ;
            // 0x3 covers both setClickHandler and invalidateAll(). With a null handler this block is skipped
            // and clickListenerImpl stays null.
            if ( ( mDirtyFlags & 0x3L ) != 0x0L && clickHandler != null )
              {
                // the listener wrapper is created once and reused
                if ( ( clickListenerImpl                             =                this.clickListener )                   == null )
                  {
                    clickListenerImpl                            =                                           new                                   ClickListenerImpl           ()              ;
                    this.clickListener              =                              clickListenerImpl                                  ;
                  }
                // Pointing the existing wrapper at the new handler keeps one listener object for
                // the life of the binding.
                clickListenerImpl.handler              =                                                                                        clickHandler;
                clickListenerImpl               =                   ( ( clickHandler == null ) ? null : clickListenerImpl );
              }
            // Example: after setClickHandler(h), the flags are 0x1, both tests pass and both views
            // get the wrapper. After setClickHandler(null), only this test passes and both
            // listeners become null.
            if ( ( mDirtyFlags & 0x3L ) != 0x0L )
              {
                this.tvAddFriend.setOnClickListener( clickListenerImpl );
                this.tvSearch.setOnClickListener( clickListenerImpl );
              }
      }

    /**
     * Forwards each click to handler. executeBindings() attaches this wrapper only while the handler is
     * non-null.
     */
    public static final class ClickListenerImpl implements View.OnClickListener
      {
        /**
         * Package-private so executeBindings() can set it directly. onClick dereferences it
         * without a check, so it has to be non-null while the wrapper is attached.
         */
        ViewClickListener handler;

        private ClickListenerImpl wrap( final ViewClickListener viewClickListener )
          {
            this.handler             =               viewClickListener                                ;
              return     ( ( viewClickListener == null ) ? null : this );
          }

        @Override
        public final void onClick( final View view )
          {
            // The clicked view is passed through, so one handler can tell tvSearch from
            // tvAddFriend.
            this.handler.onClick( view );
          }
      }
  }
