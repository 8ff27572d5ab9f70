package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binding for layout_alert_list_item. llRoot is slot 0, and ll_all and tv_all are registered by id
 * into slots 1 and 2. It has no variables or includes.
 */
public final class AlertListItemBinding extends android.databinding.ac
  {
    private  static final android.databinding.ac.b_2            sIncludes;
    private  static final SparseIntArray                        sViewsWithIds;
    public final LinearLayout                                   llAll;
    public final TextView                                       tvAll;
    private final LinearLayout                        llRoot;
    private       long                                          mDirtyFlags                   =                             -1L;
    static
      {
        sIncludes                   =               null;
        ( sViewsWithIds               =                new SparseIntArray() ).put( R.id.ll_all , 1 );
        AlertListItemBinding.sViewsWithIds.put( R.id.tv_all , 2 );
      }

    private AlertListItemBinding( final android.databinding.j j , final View view )
      {
        super( j , view , 0 );
        // The 3 must cover the highest slot registered in sViewsWithIds, which is 2.
        final           Object[]                              mapBindings        =                                    super.a( j , view , 3 , AlertListItemBinding.sIncludes , AlertListItemBinding.sViewsWithIds );
        this.llAll                                =               ( LinearLayout )                      mapBindings[ 1 ];
        this.llRoot                         =               ( LinearLayout )                      mapBindings[ 0 ];
        // Only llRoot's tag is cleared. llAll and tvAll are mapped by id and keep their tags.
        this.llRoot.setTag( null )               ;
        this.tvAll                                     =               ( TextView )                          mapBindings[ 2 ];
        super.a( view );
        // This call comes after all three fields are assigned.
        this.d()                   ;
      }

    private static AlertListItemBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b )
      {
        return                        ( AlertListItemBinding )                          android.databinding.k.a( layoutInflater , R.layout.layout_alert_list_item , viewGroup , b , android.databinding.k.a() );
      }

    private static AlertListItemBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b , final android.databinding.j j )
      {
        return                        ( AlertListItemBinding )                          android.databinding.k.a( layoutInflater , R.layout.layout_alert_list_item , viewGroup , b , j );
      }

    private static AlertListItemBinding inflate( final LayoutInflater layoutInflater )
      {
        return inflate( layoutInflater , android.databinding.k.a() );
      }

    private static AlertListItemBinding inflate( final LayoutInflater layoutInflater , final android.databinding.j j )
      {
        return                        bind( layoutInflater.inflate( R.layout.layout_alert_list_item , null , false ) , j );
      }

    private static AlertListItemBinding bind( final View view )
      {
        return bind( view , android.databinding.k.a() );
      }

    public static AlertListItemBinding bind( final View view , final android.databinding.j j )
      {
        // Only a view tagged with exactly this string is accepted. Any other tag, including null,
        // throws RuntimeException.
        if ( !"layout/layout_alert_list_item_0".equals( view.getTag() ) )
          {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
          }
        return new AlertListItemBinding( j , view );
      }

    @Override
    public final void d()
      {
        synchronized ( this )
          {
            // Plain assignment leaves bit 0x1 as the only pending work.
            this.mDirtyFlags       =                 1L                                                    ;
          }
          super.f()         ;
      }

    @Override
    public final boolean e()
      {
        // This reports pending only between d() and the next c().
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
    public final boolean a( final int n , final Object o )
      {
        // With no variables, every id is rejected.
        return false;
      }

    @Override
    protected final boolean a( final int n , final int n2 )
      {
        // With no observed fields, this always returns false.
        return false;
      }

    @Override
    protected final void c()
      {
        synchronized ( this )
          {
            // Nothing is pushed to the views. Clearing the flags makes e() return false.
            this.mDirtyFlags       =                 0L                                                    ;
          }
      }
  }
