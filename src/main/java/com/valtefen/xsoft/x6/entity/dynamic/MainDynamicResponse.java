/*
 * Wraps a list of Dynamic posts together with one Topic, filled by Gson through @Expose fields and
 * parcelled as a typed list followed by the topic.
 */
package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MainDynamicResponse implements Parcelable
{
	@Expose
	private ArrayList<Dynamic> dynamic;
	@Expose
	private Topic topic;

	public ArrayList<Dynamic> getDynamic()
	{
		return dynamic;
	}

	public void setDynamic( ArrayList<Dynamic> dynamic )
	{
		this.dynamic = dynamic;
	}

	public Topic getTopic()
	{
		return topic;
	}

	public void setTopic( Topic topic )
	{
		this.topic = topic;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// A null list is written as -1 and comes back as null; elements carry no class name, so
		// each must be rebuilt through Dynamic.CREATOR.
		dest.writeTypedList( dynamic );
		dest.writeParcelable( topic, flags );
	}

	public MainDynamicResponse()
	{
	}

	protected MainDynamicResponse( Parcel in )
	{
		// Reads in the same order as writeToParcel; every element is built by Dynamic.CREATOR, so
		// a subclass instance would come back as a plain Dynamic.
		dynamic = in.createTypedArrayList( Dynamic.CREATOR );
		topic = in.readParcelable( Topic.class.getClassLoader() );
	}

	public static final Parcelable.Creator<MainDynamicResponse> CREATOR = new
			Parcelable.Creator<MainDynamicResponse>()
			{
				@Override
				public MainDynamicResponse createFromParcel( Parcel source )
				{
					return new MainDynamicResponse( source );
				}

				@Override
				public MainDynamicResponse[] newArray( int size )
				{
					return new MainDynamicResponse[size];
				}
			};
}
