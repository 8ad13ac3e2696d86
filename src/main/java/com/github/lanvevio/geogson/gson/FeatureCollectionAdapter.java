/*
 * Converts a FeatureCollection to and from a JSON object whose "features" array holds one entry
 * per Feature, handing each entry to the Gson adapter for Feature. Writing emits only that array,
 * and a null collection becomes a JSON null. Reading matches the key case-insensitively, skips all
 * other keys, and throws IllegalArgumentException for input that is neither null nor an object, or
 * for an object without the key.
 */
package com.github.lanvevio.geogson.gson;

import com.github.lanvevio.geogson.model.Feature;
import com.github.lanvevio.geogson.model.FeatureCollection;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FeatureCollectionAdapter extends TypeAdapter<FeatureCollection>
{

	/**
	 * Supplies the Feature adapter, so each element is encoded and decoded by whatever Feature
	 * adapter this Gson resolves.
	 */
	private final Gson gson;

	public FeatureCollectionAdapter(Gson aGson)
	{
		gson = aGson;
	}

	@Override
	public void write(JsonWriter out, FeatureCollection value) throws IOException
	{
		if (value == null)
		{
			out.nullValue();
		}
		else
		{
			out.beginObject();
			out.name("features");
			out.beginArray();
			for (Feature f : value.features())
			{
				gson.getAdapter(Feature.class).write(out, f);
			}
			out.endArray();
			out.endObject();
		}
	}

	@Override
	public FeatureCollection read(JsonReader in) throws IOException
	{
		if (in.peek() == JsonToken.NULL)
		{
			in.nextNull();
			return null;
		}
		else if (in.peek() != JsonToken.BEGIN_OBJECT)
		{
			throw new IllegalArgumentException("The given json is not a valid " +
					"FeatureCollection: " + in.peek());
		}
		else
		{
			in.beginObject();

			// Stays null until a "features" key is read, so null after the loop means the key was
			// absent; a repeated key starts a fresh builder and replaces the earlier list.
			ImmutableList.Builder<Feature> builder = null;
			while (in.hasNext())
			{
				if ("features".equalsIgnoreCase(in.nextName()))
				{
					in.beginArray();
					builder = ImmutableList.builder();

					// Collects elements only while the next token is an object; a null or other
					// element ends the loop, and endArray then throws because the array has not
					// ended.
					while (in.peek() == JsonToken.BEGIN_OBJECT)
					{
						Feature feature = gson.fromJson(in, Feature.class);
						builder.add(feature);

					}
					in.endArray();
				}
				else
				{
					in.skipValue();
				}
			}

			if (builder == null)
			{
				throw new IllegalArgumentException("Required field 'features' is missing");
			}

			FeatureCollection fc = new FeatureCollection(builder.build());

			// Safe to close here because the loop exits only once hasNext is false, meaning the
			// object's end is next.
			in.endObject();

			return fc;
		}
	}
}
