/*
 * Holds a response as raw bytes together with a separate text. It decodes the bytes with the
 * platform default charset and returns an empty string when the bytes are null or empty.
 */
package com.selroza.securehttp;

public class SecureResponse {
   private byte[] data;
   private String text;

   public SecureResponse(byte[] data, String text) {
      this.data = data;
      this.text = text;
   }

   public String getText() {
      return this.text;
   }

   public byte[] getData() {
      return this.data;
   }

   public String getDataAsString() {
      return this.data != null && this.data.length != 0 ? new String(this.data) : "";
   }
}
