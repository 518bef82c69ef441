/*
 * Rebuilds LockViewpager.SavedState objects from parcels for the support-library creator
 * callbacks. The untyped createFromParcel and newArray only delegate to the typed methods, which
 * pass the parcel and class loader straight to the SavedState constructor.
 */
package com.Zenvora.locker.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    public LockViewpager.SavedState createSavedState(Parcel parcel, ClassLoader loader) {
        return new LockViewpager.SavedState(parcel, loader);
    }

    public LockViewpager.SavedState[] newSavedStateArray(int size) {
        return new LockViewpager.SavedState[size];
    }

	@Override
	public Object createFromParcel(Parcel parcel, ClassLoader loader) {
		return createSavedState(parcel, loader);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}
}
