/*
 * Binds fragment_register_pwd. The layout has a scroll view holding a content layout, a TextView
 * that shows the password variable, a button, and three includes of layout_setting_password that
 * serve as the username, password and confirmation fields. setVariable and setPassword store the
 * password, mark a dirty bit and request a rebind. executeBindings() then copies the password into
 * tvPassword and, on a full rebind, gives each include its hint and title strings before running
 * the includes' own bindings. invalidateAll() and hasPendingBindings() are passed down to all
 * three includes, so the screen counts as settled only when every part is.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class RegisterPwdBinding extends android.databinding.ViewDataBinding
  {
    private  static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private  static final SparseIntArray          sViewsWithIds;
    public final Button                           btnGoIn;
    public final SettingPasswordBinding           includeConfirmPassword;
    public final SettingPasswordBinding           includePassword;
    public final SettingPasswordBinding           includeUsername;
    public final TextView                         tvPassword;
    private       String                          password;
    private final NestedScrollView                scrollView;
    private final LinearLayout                    llContent;
    /**
     * Bits used below: 0x1 confirm include changed, 0x2 password include changed, 0x4 username
     * include changed, 0x8 password set, and 0x10 set by invalidateAll() for the constant hints and titles.
     * Starting at -1L, every bit is set until the constructor's invalidateAll() call replaces them.
     */
    private       long mDirtyFlags                   =                        -1L;
    static
    {
        // Seven slots: root 0, content layout 1, tvPassword 2, the three includes 3 to 5, and
        // btn_go_in 6.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts( 7 );
        // Each include is described by its tag name, its slot and its layout id. All three share
        // the same layout and differ only in slot.
        final                                 String[]                              array  =               new String [ ] { "layout_setting_password" , "layout_setting_password" , "layout_setting_password" };
        final                                 int[]                                 needles;
        needles                              =                      new int [ ] { 3 , 4 , 5 };
        final                                 int[]                                 includes;
        includes                             =                                  new int [ ] { R.layout.layout_setting_password , R.layout.layout_setting_password , R.layout.layout_setting_password };
        // The 1 is the slot of the view that contains the includes, which is llContent.
        RegisterPwdBinding.sIncludes.setIncludes( 1 , array , needles , includes );
        ( sViewsWithIds                      =                   new SparseIntArray() ).put( R.id.btn_go_in , 6 );
    }

    private RegisterPwdBinding( final android.databinding.DataBindingComponent j , final View view )
      {
        // The 3 matches the three ids (0 to 2) that onFieldChange(int, Object, int) dispatches to the includes.
        super( j , view , 3 );
        // mapBindings builds the included bindings itself, so slots 3 to 5 hold
        // SettingPasswordBinding objects rather than plain views.
        final                               Object[]                              mapBindings = super.mapBindings( j , view , 7 , RegisterPwdBinding.sIncludes , RegisterPwdBinding.sViewsWithIds );
        this.btnGoIn                         =               ( Button )                           mapBindings[ 6 ];
        this.scrollView                      =               ( NestedScrollView )                 mapBindings[ 0 ];
        // Tags are cleared on the views that were found by tag, once they are mapped.
        this.scrollView.setTag( null )               ;
        this.llContent                       =               ( LinearLayout )                     mapBindings[ 1 ];
        this.llContent.setTag( null )               ;
        this.tvPassword                      =               ( TextView )                         mapBindings[ 2 ];
        this.tvPassword.setTag( null )             ;
        // Slot 5 holds the confirmation include, slot 4 the password include and slot 3 the
        // username include, as the needles array in the static block orders them.
        this.includeConfirmPassword          =               ( SettingPasswordBinding )           mapBindings[ 5 ];
        // Registers this binding as the include's container.
        super.setContainedBinding( this.includeConfirmPassword )               ;
        this.includePassword                 =               ( SettingPasswordBinding )           mapBindings[ 4 ];
        super.setContainedBinding( this.includePassword )                ;
        this.includeUsername                 =               ( SettingPasswordBinding )           mapBindings[ 3 ];
        super.setContainedBinding( this.includeUsername )                ;
        // Ties this binding to the root so it can be found from the view later.
        super.setRootTag( view )                        ;
        // This call must come after every include field is assigned, because invalidateAll() calls invalidateAll() on each
        // include and would throw NullPointerException on a null one.
        this.invalidateAll()                 ;
    }

    private static RegisterPwdBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b )
      {
        // DataBindingUtil picks this class for the layout and calls bind; b decides whether the
        // view is attached to viewGroup.
        return                        ( RegisterPwdBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_register_pwd , viewGroup , b , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static RegisterPwdBinding inflate( final LayoutInflater layoutInflater , final ViewGroup viewGroup , final boolean b , final android.databinding.DataBindingComponent j )
      {
        return                        ( RegisterPwdBinding )                          android.databinding.DataBindingUtil.inflate( layoutInflater , R.layout.fragment_register_pwd , viewGroup , b , j );
      }

    private static RegisterPwdBinding inflate( final LayoutInflater layoutInflater )
      {
        return inflate( layoutInflater , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    private static RegisterPwdBinding inflate( final LayoutInflater layoutInflater , final android.databinding.DataBindingComponent j )
      {
        // Inflates with no parent, then goes through the same tag check as every other entry
        // point.
        return bind( layoutInflater.inflate( R.layout.fragment_register_pwd , null , false ) , j );
      }

    private static RegisterPwdBinding bind( final View view )
      {
        return bind( view , android.databinding.DataBindingUtil.getDefaultComponent() );
      }

    public static RegisterPwdBinding bind( final View view , final android.databinding.DataBindingComponent j )
      {
        // Only a root tagged layout/fragment_register_pwd_0 is accepted; any other tag, including
        // null, throws.
        if ( !"layout/fragment_register_pwd_0".equals( view.getTag() ) )
          {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
          }
        return new RegisterPwdBinding( j , view );
      }

    @Override
    public final void invalidateAll()
      {
        synchronized ( this )
          {
            // This is plain assignment, not OR, so any pending bits are replaced by 0x10 alone.
            // The includes then get their own invalidateAll() call.
            this.mDirtyFlags = 16L                 ;
          }
          // Each include is invalidated as well, so its own bindings rerun on the same rebind.
          this.includeUsername.invalidateAll()                   ;
          this.includePassword.invalidateAll()                   ;
          this.includeConfirmPassword.invalidateAll()                   ;
          // One rebind request covers this binding and, through executeBindingsOn, its includes.
          super.requestRebind() ;
      }

    @Override
    public final boolean hasPendingBindings()
      {
        synchronized ( this )
          {
            // Pending means this binding has any dirty bit or any include reports pending through
            // hasPendingBindings(). The checks stop at the first true.
            if ( this.mDirtyFlags != 0L )
              {
                return true;
              }
          }
          // The include checks run after the lock is released, so this binding's monitor is not
          // held while an include takes its own.
          if ( this.includeUsername.hasPendingBindings() )
            {
              return true;
            }
            if ( this.includePassword.hasPendingBindings() )
              {
                return true;
              }
              return this.includeConfirmPassword.hasPendingBindings();
      }

    @Override
    public final boolean setVariable( final int n , final Object o )
      {
        boolean b;
        // Id 38 is the only accepted variable. A value that is not a String throws
        // ClassCastException, and null is stored as is.
        switch ( n )
          {
              case 38:
                {
                  this.setPassword( ( String ) o );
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

    public void setPassword( final String password )
      {
        // The field is written before the lock is taken; only the flag update is synchronized.
        this.password        =               password;
        synchronized ( this )
          {
            // OR keeps bits that were set earlier, such as 0x10 from invalidateAll().
            this.mDirtyFlags |= 0x8L                                                                                                                                                        ;
          }
          // Notifies observers of id 38, the same id setVariable accepts, then schedules
          // executeBindings(). Several calls made before the rebind collapse into one pass that
          // uses the latest value.
          super.notifyPropertyChanged( 38 );
          super.requestRebind()                        ;
      }

    private String getPassword()
      {
        return this.password;
      }

    @Override
    protected final boolean onFieldChange( final int n , Object object, final int n2 )
      {
        boolean b;
        // Ids 0 to 2 select an include in the order confirm, password, username. Any other id
        // returns false.
        switch ( n )
          {
              case 0:
                {
                  b =                          this.onChangeIncludeConfirmPassword( n2 );
                  break;
                }
              case 1:
                {
                  b =                          this.onChangeIncludePassword( n2 );
                  break;
                }
              case 2:
                {
                  b =                          this.onChangeIncludeUsername( n2 );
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

    private boolean onChangeIncludeConfirmPassword( final int n )
      {
        // Only field id 0 of the include sets bit 0x1 and returns true. Any other id returns
        // false, so no rebind is requested for it.
        switch ( n )
          {
            default:
              {
                return false;
              }
              case 0:
                {
                  synchronized ( this )
                    {
                      this.mDirtyFlags               |=               0x1L                                                                                                                                                                ;
                      return true;
                    }
                }
          }
      }

    private boolean onChangeIncludePassword( final int n )
      {
        // Same rule as for the confirmation include, with bit 0x2.
        switch ( n )
          {
            default:
              {
                return false;
              }
              case 0:
                {
                  synchronized ( this )
                    {
                      this.mDirtyFlags               |=               0x2L                                                                                                                                                                ;
                      return true;
                    }
                }
          }
      }

    private boolean onChangeIncludeUsername( final int n )
      {
        // Same rule, with bit 0x4.
        switch ( n )
          {
            default:
              {
                return false;
              }
              case 0:
                {
                  synchronized ( this )
                    {
                      this.mDirtyFlags               |=               0x4L                                                                                                                                                                ;
                      return true;
                    }
                }
          }
      }

    @Override
    protected final void executeBindings()
      {
        final            long             mDirtyFlags;
        synchronized ( this )
          {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass and is not lost.
            mDirtyFlags                   =                                                     this.mDirtyFlags                                ;
            this.mDirtyFlags               =                                            0L;
          }
            // The password is read once and passed to setText as is, null included.
            final            String           password                =                                                   this.password                               ;
            // 0x18 is 0x8 | 0x10, so the text is refreshed both after setPassword and after invalidateAll().
            if ( ( mDirtyFlags & 0x18L ) != 0x0L )
              {
                // Example: setPassword("abc") alone leaves 0x8. That passes this test but not the
                // 0x10 test, so only the text changes.
                android.databinding.adapters.TextViewBindingAdapter.setText( this.tvPassword , password );
              }
            // hints and titles are constant, so they are only set on a full rebind
            if ( ( mDirtyFlags & 0x10L ) != 0x0L )
              {
                // The strings come from the root's resources and are looked up again on every full
                // rebind.
                this.includeConfirmPassword.setHint( getRoot().getResources().getString( R.string.hint_confirm_password ) );
                this.includeConfirmPassword.setTitle( getRoot().getResources().getString( R.string.confirm_password ) );
                this.includePassword.setHint( getRoot().getResources().getString( R.string.hint_password ) );
                this.includePassword.setTitle( getRoot().getResources().getString( R.string.password ) );
                this.includeUsername.setHint( getRoot().getResources().getString( R.string.hint_username ) );
                this.includeUsername.setTitle( getRoot().getResources().getString( R.string.username ) );
              }
            // executeBindingsOn runs each include's pending bindings now, so the hints and titles
            // set above reach the include views in this same pass, in the order username,
            // password, confirmation.
            super.executeBindingsOn( this.includeUsername );
            super.executeBindingsOn( this.includePassword );
            super.executeBindingsOn( this.includeConfirmPassword );
      }
  }
