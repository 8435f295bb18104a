/*
 * Computes an HMAC-SHA256 over a timestamp followed by a payload and returns it as lowercase hex,
 * or an empty string if signing fails.
 */
package com.seltatix.PunchhSDK.Utils;

import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import logging.log.Logger;

public class HmacSigner
{
  private static String toHex(byte[] data)
  {
    Formatter formatter = new Formatter();
    for (byte b : data)
    {
      // Each byte becomes two lowercase hex digits, for example 0x0a gives "0a", so the 32-byte
      // digest yields 64 characters.
      formatter.format("%02x", b);
    }
    return formatter.toString();
  }

  public static String hmacSha256(String secretKey, String timestamp, String data)
  {
    try
    {
      String requestData=timestamp+data;
      SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(), "HmacSHA256");
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(signingKey);
      byte[] rawHmac = mac.doFinal(requestData.getBytes());
      return(toHex(rawHmac));
    }
    catch ( Exception e)
    {
      // Any failure, including a null key, is logged and ends in the empty string below rather
      // than an exception.
      Logger.log(e);
    }
    return "";
  }
}
