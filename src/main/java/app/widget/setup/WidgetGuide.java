/*
 * Title and image resource for one guide page, made Parcelable so it can travel in fragment
 * arguments.
 */
package app.widget.setup;

import android.os.Parcel;
import android.os.Parcelable;

public class WidgetGuide implements Parcelable {

	public int imageRes;

	public String title;


	public WidgetGuide(String title, int imageRes) {

		this.title = title;
		this.imageRes = imageRes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Fields are written as title then image resource, and the Parcel constructor must read
		// them back in that same order.
		dest.writeString(title);
		dest.writeInt(this.imageRes);
	}

	protected WidgetGuide(Parcel in) {

		title = in.readString();
		this.imageRes = in.readInt();
	}

	public static final Parcelable.Creator<WidgetGuide> CREATOR = new Parcelable.Creator<WidgetGuide>() {

		@Override
		public WidgetGuide createFromParcel(Parcel source) {

			return new WidgetGuide(source);
		}

		@Override
		public WidgetGuide[] newArray(int size) {

			return new WidgetGuide[size];
		}

	};

}
