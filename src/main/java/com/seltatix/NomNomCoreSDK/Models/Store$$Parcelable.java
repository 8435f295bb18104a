/*
 * Flattens a Store into an Android Parcel and rebuilds it, by writing and reading the same fields
 * in one fixed order. Nested StoreSchedule, Disclaimer and Address values go through their own
 * static write and read methods. Those methods receive the same identity set or identity map, so
 * one object reached twice is written once and read back as one instance. writeToParcel and
 * ParcelableCreator each start a fresh set or map, so this sharing only spans one top-level write
 * or read. Any change to the order of writes in write must be mirrored line for line in read.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelerRuntimeException;

public class Store$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<Store> {

	/**
	 * Android looks the creator up by the field name CREATOR, so that name must stay as it is.
	 */
	public static final ParcelableCreator CREATOR = new ParcelableCreator();
	/**
	 * The wrapped instance, possibly null; it is what writeToParcel writes and getParcel returns.
	 */
	private Store store;

	public Store$$Parcelable(Store store) {
		this.store = store;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(store, parcel, flags, new HashSet<Integer>());
	}

	/**
	 * Each record starts with the object's identity hash. The first time an object is seen, that
	 * hash is followed by -1 for null, or by 1 and every field; a repeat writes nothing more, and
	 * read resolves it from its map. Example: a null Store has identity 0, so the first time it is
	 * written as 0, -1 and any later time as just 0.
	 */
	public static void write(Store customClass, Parcel parcel, int flags, Set<Integer> identitySet) {
		int identity = System.identityHashCode(customClass);

		parcel.writeInt(identity);

		if (!identitySet.contains(identity)) {
			identitySet.add(identity);

			if (customClass == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				// Collections are prefixed with their size, or -1 when null, so read can tell a
				// null map from an empty one (size 0).
				if (customClass.storeScheduleMap == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(customClass.storeScheduleMap.size());
					for (Map.Entry<String, StoreSchedule> stringStoreSchedule : customClass.storeScheduleMap.entrySet()) {
						parcel.writeString(stringStoreSchedule.getKey());
						StoreSchedule$$Parcelable.write(stringStoreSchedule.getValue(), parcel, flags, identitySet);
					}
				}
				parcel.writeInt(customClass.isSupportsPayments() ? 1 : 0);
				parcel.writeString(customClass.getAmenities());
				parcel.writeInt(customClass.isAvailable() ? 1 : 0);
				parcel.writeString(customClass.getStoreNumber());
				parcel.writeInt(customClass.isSupportsOrderAhead() ? 1 : 0);
				parcel.writeInt(customClass.isSupportDriveThru() ? 1 : 0);
				parcel.writeDouble(customClass.getDistance());
				parcel.writeDouble(customClass.getLatitude());
				parcel.writeInt(customClass.isSupportsCurbside() ? 1 : 0);
				parcel.writeInt(customClass.getAdvanceOrderDays());
				if (customClass.getDisclaimers() == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(customClass.getDisclaimers().size());
					for (Disclaimer disclaimer : customClass.getDisclaimers()) {
						Disclaimer$$Parcelable.write(disclaimer, parcel, flags, identitySet);
					}
				}
				parcel.writeInt(customClass.isSupportsManualFire() ? 1 : 0);
				parcel.writeInt(customClass.isSupportsRewards() ? 1 : 0);
				parcel.writeDouble(customClass.getLongitude());
				parcel.writeInt(customClass.isSupportsTips() ? 1 : 0);
				parcel.writeString(customClass.getAvailabilityMessage());
				// The Address sits in the middle of the scalar fields, not at the end, and read
				// must call Address$$Parcelable.read at the same position.
				Address$$Parcelable.write(customClass.getAddress(), parcel, flags, identitySet);
				parcel.writeInt(customClass.getUtcOffset());
				parcel.writeDouble(customClass.getMinimumDeliveryOrder());
				parcel.writeLong(customClass.getStoreId());
				if (customClass.getLabels() == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(customClass.getLabels().size());
					for (Map.Entry<String, String> stringstringEntry : customClass.getLabels().entrySet()) {
						parcel.writeString(stringstringEntry.getKey());
						parcel.writeString(stringstringEntry.getValue());
					}
				}
				parcel.writeInt(customClass.isRecentlyOrdered() ? 1 : 0);
				parcel.writeLong(customClass.getStoreOrderId());
				parcel.writeString(customClass.getPhone());
				parcel.writeString(customClass.getName());
				parcel.writeString(customClass.getCrossStreet());
				parcel.writeString(customClass.getCustomerFacingMessage());
				parcel.writeInt(customClass.isSupportsDispatch() ? 1 : 0);
				parcel.writeInt(customClass.isFavorite() ? 1 : 0);
			}
		}
	}

	@Override
	public Store getParcel() {
		return store;
	}

	/**
	 * Mirrors write: it reads the identity and returns the already-built instance if that identity
	 * is in the map; otherwise it reads the -1/1 marker and the fields in the same order. An
	 * identity mapped to null is an error unless it is 0, which is the identity of null, so
	 * repeated null Stores come back as null.
	 */
	public static Store read(Parcel parcel, Map<Integer, Object> identityMap) {
		Store store = null;

		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			store = (Store) identityMap.get(identity);
			if (store == null && identity != 0) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
		} else {
			if (parcel.readInt() == -1) {
				identityMap.put(identity, null);
			} else {
				// The null placeholder is overwritten with the new Store before any nested read,
				// so a nested object that refers back to this identity gets the same, partly
				// filled Store.
				identityMap.put(identity, null);
				store = new Store();
				identityMap.put(identity, store);

				int scheduleCount = parcel.readInt();
				HashMap<String, StoreSchedule> schedules = null;
				// A count of -1 leaves the map null, while 0 yields an empty map, matching how
				// write encodes null and empty.
				if (scheduleCount >= 0) {
					schedules = new HashMap<String, StoreSchedule>(scheduleCount);
					for (int i = 0; i < scheduleCount; i++) {
						schedules.put(parcel.readString(), StoreSchedule$$Parcelable.read(parcel, identityMap));
					}
				}
				store.storeScheduleMap = schedules;
				store.setSupportsPayments(parcel.readInt() == 1);
				store.setAmenities(parcel.readString());
				store.setAvailable(parcel.readInt() == 1);
				store.setStoreNumber(parcel.readString());
				store.setSupportsOrderAhead(parcel.readInt() == 1);
				store.setSupportDriveThru(parcel.readInt() == 1);
				store.setDistance(parcel.readDouble());
				store.setLatitude(parcel.readDouble());
				store.setSupportsCurbside(parcel.readInt() == 1);
				store.setAdvanceOrderDays(parcel.readInt());

				int disclaimerCount = parcel.readInt();
				ArrayList<Disclaimer> disclaimers = null;
				if (disclaimerCount >= 0) {
					disclaimers = new ArrayList<Disclaimer>(disclaimerCount);
					for (int i = 0; i < disclaimerCount; i++) {
						disclaimers.add(Disclaimer$$Parcelable.read(parcel, identityMap));
					}
				}
				store.setDisclaimers(disclaimers);
				store.setSupportsManualFire(parcel.readInt() == 1);
				store.setSupportsRewards(parcel.readInt() == 1);
				store.setLongitude(parcel.readDouble());
				store.setSupportsTips(parcel.readInt() == 1);
				store.setAvailabilityMessage(parcel.readString());
				store.setAddress(Address$$Parcelable.read(parcel, identityMap));
				store.setUtcOffset(parcel.readInt());
				store.setMinimumDeliveryOrder(parcel.readDouble());
				store.setStoreId(parcel.readLong());

				int labelCount = parcel.readInt();
				HashMap<String, String> labels = null;
				if (labelCount >= 0) {
					labels = new HashMap<String, String>(labelCount);
					for (int i = 0; i < labelCount; i++) {
						labels.put(parcel.readString(), parcel.readString());
					}
				}
				store.setLabels(labels);
				store.setRecentlyOrdered(parcel.readInt() == 1);
				store.setStoreOrderId(parcel.readLong());
				store.setPhone(parcel.readString());
				store.setName(parcel.readString());
				store.setCrossStreet(parcel.readString());
				store.setCustomerFacingMessage(parcel.readString());
				store.setSupportsDispatch(parcel.readInt() == 1);
				store.setFavorite(parcel.readInt() == 1);
			}
		}
		return store;
	}

	@Override
	public int describeContents() {
		// 0 declares that the contents hold no file descriptors.
		return 0;
	}

	/**
	 * newArray only sizes the array; every slot starts null.
	 */
	public static final class ParcelableCreator implements Parcelable.Creator<Store$$Parcelable> {
		@Override
		public Store$$Parcelable createFromParcel(Parcel source) {
			return new Store$$Parcelable(Store$$Parcelable.read(source, new HashMap<Integer, Object>()));
		}

		@Override
		public Store$$Parcelable[] newArray(int size) {
			return new Store$$Parcelable[size];
		}
	}
}
