/*
 * Carries an API error as an exception and turns a JSON error body into readable text. Both
 * constructors pass the raw body through extractMessage, which flattens JSON objects and arrays
 * into newline-separated lines and keeps any other text as given. errorCode and detailCode travel
 * with the message.
 */
package com.seltatix.PunchhSDK.Utils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import logging.log.Logger;

public class PunchhException extends Exception
{
  public int errorCode;
  /**
   * Stays 0 when the two-argument constructor is used.
   */
  public int detailCode;

  public PunchhException(String message, int code)
  {
    super(extractMessage(message));
    this.errorCode=code;
  }

  public PunchhException(String message, int code, int detailCode)
  {
    super(extractMessage(message));
    this.errorCode=code;
    this.detailCode=detailCode;
  }

  //flattens a JSON object or array of error texts into newline separated lines
  private static String extractMessage(String input)
  {
    String retval="";
    try
    {
      Object object=new JSONTokener(input).nextValue();
      if (object instanceof org.json.JSONObject)
      {
        // Example: {"email":["is taken","is invalid"]} becomes "is taken\nis invalid\n" here, and
        // the trailing newline is cut below.
        retval=joinJsonValues(new JSONObject(input));
      }
      else if (object instanceof org.json.JSONArray)
      {
        JSONArray array=new JSONArray(input);
        for(int a=0;a<array.length();a++)
        {
          retval+=array.getString(a)+"\n";
        }
      }
      else
      {
        // Plain text is neither, and is kept as the message.
        return input;
      }
      // Drops only the last newline. An empty object or array leaves an empty message.
      input= (!retval.isEmpty()) ? retval.subSequence(0,retval.length()-1).toString() : retval;
    }
    catch(Exception e)
    {
      // A parse failure leaves input untouched, so the message falls back to the raw body.
      Logger.log(e);
    }
    return input;
  }

  private static String joinJsonValues(JSONObject json) throws JSONException
  {
    String retval="";
    Iterator<String> keys = json.keys();
    while (keys.hasNext())
    {
      // Values are visited in the order json.keys() yields them. An array value adds one line per
      // element, and any other value adds its toString().
      Object obj = json.get(keys.next());
      if (obj instanceof org.json.JSONArray)
      {
        JSONArray array=(JSONArray)obj;
        for(int a=0;a<array.length();a++)
        {
          retval+=array.getString(a)+"\n";
        }
      }
      else
      {
        retval+=obj.toString()+"\n";
      }
    }
    return retval;
  }
}
