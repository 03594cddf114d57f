/*
 * Sends one name-check request to a remote HTTP service over a raw socket and decrypts the reply.
 * fnRequest validates its inputs, buildEncryptedPayload wraps the request in a Base64 packet of
 * header, digests, an AES-encrypted random session key and the AES-encrypted payload, and
 * fnRequest posts it and hands the reply body to parseResponse, which checks the same layout and
 * decrypts it. Every AES-128-CBC key and IV here comes from splitting a 32-byte SHA-256 digest or
 * session key in half. Results pass between these methods through instance fields, and fnRequest
 * maps internal negative codes to the codes it returns.
 */
package pelroria.namecheck;

import com.sun.crypto.provider.SunJCE;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RNCheck
{
  /**
   * Field widths in bytes: keySize and ivSize are the two halves of one hashSize-long digest or
   * session key.
   */
  private static short headerSize = 3;
  private static short idLength = 13;
  private static short ivSize = 16;
  private static short keySize = 16;
  private static short hashSize = 32;
  /**
   * A 32-byte session key under PKCS5 padding gains a full 16-byte block, giving 32 + 16 = 48
   * encrypted bytes.
   */
  private static short cipherTailSize = 48;
  /**
   * checkHeader rejects a reply whose first byte differs from this or whose second byte is not 0.
   */
  private static byte headerType = (byte)2;
  
  private static byte reservedByte;
  
  private static byte[] base64Chars = new byte[]{
    'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T',
    'U','V','W','X','Y','Z','a','b','c','d','e','f','g','h','i','j','k','l','m','n',
    'o','p','q','r','s','t','u','v','w','x','y','z','0','1','2','3','4','5','6','7',
    '8','9','+','/'
  };
  /**
   * Reverse lookup from a 7-bit character to its 6-bit value; '=' is not in the alphabet, so it
   * maps to 0.
   */
  private static byte[] base64Index = new byte[128];
  static
  {
    for(int i=0 ; i<base64Chars.length ; i++ ){
      base64Index[base64Chars[i]] = (byte)i;
    }
  }
  

  private int errorCode;
  private String userName;
  private int birthDate;
  private String gender;
  private String nation;
  private int sequence;
  private int timeout;
  private int port;
  private int attempts;
  private int retries;
  private int bufferSize;
  private int offset;
  private int length;
  private int index;
  private int count;
  private int mode;
  private int flags;
  private int limit;
  private int state;
  private int width;
  private int xPos;
  private int yPos;
  private int zIndex;
  /**
   * Filled by buildEncryptedPayload, parseResponse and fnRequest in turn; each call on an instance
   * overwrites the previous values.
   */
  private String decryptedData = "";
  private String encryptedData = "";
  private String returnCode = "";
  
  
  public RNCheck()
  {
    // Installs SunJCE so the by-name provider lookup in aesEncrypt and aesDecrypt finds it;
    // addProvider does nothing when it is already installed.
    Security.addProvider(new SunJCE());
    
  }
  
  
  private static int randomAbsInt()
  {
    Random rand = new Random(System.currentTimeMillis());
    return Math.abs(rand.nextInt());
  }
  
  /**
   * Returns 0 and sets encryptedData, -9 for an empty or over-127-character request number or an
   * empty access key, or -2 when encryption fails or any step throws.
   */
  private int buildEncryptedPayload(String reqNumber, String accessKey, String reqMessage)
  {
    encryptedData = "";	

    // The 127 limit keeps the length stored in header byte 2 positive, since parseResponse reads
    // that byte as signed.
    if(reqNumber.trim().length() == 0 || reqNumber.trim().length() > 127 || accessKey.trim().length() == 0) return -9;

    Date date = new Date(System.currentTimeMillis());
    // Twelve characters, which is why parseResponse expects the first '^' at index 12.
    SimpleDateFormat sdf  = new SimpleDateFormat("yyMMddHHmmss");
    String timeStamp = sdf.format(date);

    reqNumber = reqNumber.trim();
    accessKey = accessKey.trim();

    StringBuffer sb_reqStream = new StringBuffer();

    try
    {
      byte[] b_reqNumber = reqNumber.getBytes();
      int lenReqNumber = b_reqNumber.length;

      // header: version, reserved, length of the request number
      byte[] header = {headerType, 0, Integer.valueOf(lenReqNumber).byteValue()};

      // getLocalIp always returns 15 characters, so the separators land at fixed offsets 12 and
      // 28.
      sb_reqStream.append(timeStamp);                  	
      sb_reqStream.append("^");
      sb_reqStream.append(getLocalIp());
      sb_reqStream.append("^");
      sb_reqStream.append(reqMessage);                 

      // Digest of the exact euc-kr bytes that get encrypted, so the receiver can check them after
      // decryption.
      byte[] dataHash = sha256(sb_reqStream.toString().getBytes("euc-kr"));    

      // Binds the packet to this request number and access key; parseResponse checks the same
      // digest in the reply.
      byte[] orgHash = sha256((new StringBuffer().append(reqNumber).append(accessKey).toString()).getBytes());

      // the session key is encrypted with a key and IV derived from the access key
      byte[] key = new byte[keySize];
      byte[] iv = new byte[ivSize];
      // Digest bytes 0..15 become the AES key and bytes 16..31 the IV.
      byte[] keyAndIv = sha256(accessKey.getBytes());
      for(int i=0; i<keySize; i++)
      {
        key[i] = keyAndIv[i];
        iv[i] = keyAndIv[i+keySize];
      }

      // A fresh key per request; only its 48-byte encrypted form travels in the packet.
      SecureRandom rand = new SecureRandom();
      byte[] sessionKey = new byte[32];
      rand.nextBytes(sessionKey);
      byte[] encKey = aesEncrypt(key, iv, sessionKey);

      if(encKey != null)
      {
        // the request stream is encrypted with the session key itself
        key = new byte[keySize];
        iv = new byte[ivSize];
        for(int i=0; i<keySize; i++)
        {
          key[i] = sessionKey[i];
          iv[i] = sessionKey[i+keySize];
        }

        byte[] encBytes = aesEncrypt(key, iv, sb_reqStream.toString().getBytes("euc-kr"));

        if(encBytes != null)
        {
          // Example: with a 4-byte request number and 64 bytes of ciphertext the packet is 3 + 4 +
          // 32 + 32 + 48 + 64 = 183 bytes.
          byte[] packet = new byte[headerSize + lenReqNumber + hashSize + hashSize + cipherTailSize + encBytes.length];

          int index = 0;

          for(int i=0; i<headerSize; i++) packet[index++] = header[i];
          for(int i=0; i<lenReqNumber; i++) packet[index++] = b_reqNumber[i];
          for(int i=0; i<hashSize; i++) packet[index++] = dataHash[i];
          for(int i=0; i<hashSize; i++) packet[index++] = orgHash[i];
          for(int i=0; i<cipherTailSize; i++) packet[index++] = encKey[i];
          for(int i=0; i<encBytes.length; ++i) packet[index++] = encBytes[i];

          // 183 bytes encode to (183 + 2) / 3 * 4 = 244 characters.
          encryptedData = base64Encode(packet);
          return 0;
        }
      }
    }
    catch(Exception e)
    {
    }

    // Reached when either encryption returns null or any step throws.
    return -2;
  }



  /**
   * Maps each 3 input bytes to 4 characters, masking after each shift so sign-extended negative
   * bytes cannot push an index out of range. Example: 4 bytes give (4 + 2) / 3 = 2 groups, so 8
   * characters: the loop covers bytes 0..2, the tail covers byte 3 with 2 characters, and 2 '='
   * fill the rest.
   */
  private static String base64Encode(byte[] src)
  {
    if(src.length == 0) 
    {
      throw new IllegalArgumentException("Can not encode NULL or empty byte array.");
    }

    int nSize = (src.length+2)/3;
    byte[] res = new byte[nSize<<2];
    int i=0, j=0;

    // Runs while at least three bytes remain; i then stops at the first byte of a 1- or 2-byte
    // tail.
    for(i=0, j=0; i<src.length-2; i+=3)
    {
      res[j++] = base64Chars[(src[i] >>>  2) & 0x3F];
      res[j++] = base64Chars[(src[i] <<  4 & 0x3F) | (src[i+1] >>> 4) & 0xF];
      res[j++] = base64Chars[(src[i+1] <<  2 & 0x3F) | (src[i+2] >>> 6) & 0x3];
      res[j++] = base64Chars[(src[i+2] &  0x3F)];
    }

    // Two leftover bytes give three characters and one '='; one leftover byte gives two characters
    // and two '='.
    if(i<src.length)
    {
      res[j++] = base64Chars[(src[i] >>>  2) & 0x3F];

      if(i<src.length-1)
      {
        res[j++] = base64Chars[(src[i] <<  4 & 0x3F) | (src[i+1] >>> 4) & 0xF];
        res[j++] = base64Chars[(src[i+1] <<  2 & 0x3F)];
      }
      else
      {
        res[j++] = base64Chars[(src[i] << 4 & 0x3F)];
      }
    }

    for(; j<res.length; j++) res[j] = '=';

    return new String(res);
  }

  /**
   * Compares the first 32 bytes and stops at the first difference; h2 must be exactly 32 bytes
   * long.
   */
  private static boolean hashMatches(byte[] h1, byte[] h2)
  {
    if(h2.length != hashSize) return false;

    for(int i=0; i<hashSize; ++i)
    {
      if(h1[i] != h2[i])
        return false;
    }

    return true;
  }

  /**
   * Expects a length that is a multiple of 4. With n characters and p trailing pads it allocates n
   * - p - n/4 bytes, e.g. "QQ==" gives 4 - 2 - 1 = 1 byte, written by the guarded line after the
   * loop.
   */
  private static byte[] base64Decode(String src)
  {
    if(src == null || src.length() == 0) throw new IllegalArgumentException("Can not decode NULL or empty string.");

    byte[] bytes = src.getBytes();
    int stop = bytes.length;
    while(bytes[stop-1] == '=') stop--;

    byte[] res = new byte[stop - (bytes.length/4)];
    int i=0, j=0;

    // Converts in place to 6-bit values; a byte above 127 gives a negative index and throws, which
    // parseResponse catches.
    for(i=0; i<bytes.length; i++) bytes[i] = base64Index[bytes[i]];

    for(i=0, j=0; j<res.length-2; i+=4, j+=3)
    {
      res[j]   = (byte)((bytes[i] << 2) & 0xFF | (bytes[i+1] >>> 4) & 0x3);
      res[j+1] = (byte)((bytes[i+1] << 4) & 0xFF | (bytes[i+2] >>> 2) & 0xF);
      res[j+2] = (byte)((bytes[i+2] << 6) & 0xFF | (bytes[i+3]) & 0x3F);
    }
    if(j<res.length) res[j]   = (byte)((bytes[i] << 2) & 0xFF | (bytes[i+1] >>> 4) & 0x3);
    j++;
    if(j<res.length) res[j]   = (byte)((bytes[i+1] << 4) & 0xFF | (bytes[i+2] >>> 2) & 0xF);

    return res;
  }

  private static byte[] aesEncrypt(byte[] rawKey, byte[] rawIv, byte[] content)
  {
    byte[] encrypted;
    boolean result = true;

    try
    {
      SecretKeySpec key = new SecretKeySpec(rawKey, "AES");

      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
      cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(rawIv));
      encrypted = cipher.doFinal(content);
    }
    catch(Exception e)
    {
      result = false;
      encrypted = null;
    }

    if(result)
    {
      return encrypted;
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns 0 and sets decryptedData, -9 for bad arguments, -12 for a key-digest mismatch, -5 for
   * a payload-digest mismatch, -4 when payload decryption fails or a step throws before the format
   * check, and -6 for a bad header, length, session key or payload format.
   */
  private int parseResponse(String reqNumber, String accessKey, String base64Data)
  {
    decryptedData = "";

    if(reqNumber.trim().length() == 0 || reqNumber.trim().length() > 127 || accessKey.trim().length() == 0) return -9;

    reqNumber = reqNumber.trim();
    accessKey = accessKey.trim();

    int ret = -4;

    try
    {
      byte[] packet = base64Decode(base64Data);

      if(checkHeader(packet) == 0)
      {
        // Skips the header and the echoed request number, whose byte length is header byte 2.
        int index = headerSize + packet[2];

        // Strictly greater, so at least one ciphertext byte must follow the fixed fields.
        if(packet.length > index + hashSize + hashSize + cipherTailSize)
        {
          byte[] dataHash = new byte[hashSize];
          for(int i=0; i<hashSize; i++) dataHash[i] = packet[index++];

          byte[] orgHash = new byte[hashSize];
          for(int i=0; i<hashSize; i++) orgHash[i] = packet[index++];

          byte[] encKey = new byte[cipherTailSize];
          for(int i=0; i<cipherTailSize; i++) encKey[i] = packet[index++];

          byte[] hashKey = sha256(new StringBuffer().append(reqNumber).append(accessKey).toString().getBytes());

          if(!hashMatches(orgHash, hashKey)) return -12;

          // the response session key is encrypted with a key derived from the double hash of the access key
          byte[] encHashKey = sha256(sha256(accessKey.getBytes()));

          byte[] key = new byte[keySize];
          byte[] iv = new byte[ivSize];
          for(int i=0; i<keySize; i++)
          {
            key[i] = encHashKey[i];
            iv[i] = encHashKey[i + keySize];
          }

          // Recovers the sender's 32-byte session key; a null result falls through to -6.
          byte[] decKey = aesDecrypt(key, iv, encKey);

          if(decKey != null)
          {
            byte[] encData = new byte[packet.length - index];

            for(int i=0; i<encData.length; i++)
            {
              encData[i] = packet[index++];
            }

            key = new byte[keySize];
            iv = new byte[ivSize];
            for(int i=0; i<keySize; i++)
            {
              key[i] = decKey[i];
              iv[i] = decKey[i + keySize];
            }

            byte[] decData = aesDecrypt(key, iv, encData);

            if(decData == null) return ret;

            if(!hashMatches(dataHash, sha256(decData))) return -5;

            String orgData = new String(decData, "euc-kr");

            // payload format: timestamp(12) ^ address(15) ^ data
            if(decData.length >= 29 && orgData.charAt(12) == '^' && orgData.charAt(28) == '^')
            {
              // Example: 12 timestamp characters, '^', 15 address characters and '^' put the data
              // at index 29, so a 29-byte payload yields an empty string.
              decryptedData = orgData.substring(29);
              return 0;
            }
          }
        }
      }

      ret = -6;
    }
    catch(Exception e)
    {
    }

    return ret;
  }

  private static String getLocalIp()
  {
    String str_ip = "UNKNOWN_ADDRESS";

    try
    {
      InetAddress addr = InetAddress.getLocalHost();
      str_ip = addr.getHostAddress();	
    }
    catch(Exception e)
    {
    }

    int copyCount = 16 - str_ip.length() - 1;

    if(copyCount > 0)
    {
      for(int i = 0; i < copyCount; ++i)
      {
        str_ip = new StringBuffer().append(str_ip).append(" ").toString();
      }
    }

    return str_ip.substring(0, 15); 
  }

  /**
   * Encodes with the platform default charset.
   */
  private static byte[] sha256(String source)
  {
    return sha256(source.getBytes());
  }
  /**
   * Returns the 32-byte digest, or null if the digest cannot be created.
   */
  private static byte[] sha256(byte[] bytes)
  {
    MessageDigest md = null;

    try
    {
      md = MessageDigest.getInstance("SHA-256");
      md.reset();
      md.update(bytes);

      return md.digest();
    }
    catch(Exception e)
    {
      return null;
    }

  }

  /**
   * With a wrong key or IV, CBC decryption usually fails on the padding check, which also returns
   * null.
   */
  private static byte[] aesDecrypt(byte[] rawKey, byte[] rawIv, byte[] encrypted)
  {
    byte[] content = null;
    boolean result = true;

    try
    {
      SecretKeySpec key = new SecretKeySpec(rawKey, "AES");

      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
      cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(rawIv));
      content = cipher.doFinal(encrypted);

      result = true;
    }
    catch(Exception e)
    {
      result = false;
      content = null;
    }

    if(result) return content;
    else return null;
  }

  /**
   * Returns 0 for a valid header, -8 for a null or under-3-byte packet, -7 for a wrong version or
   * reserved byte; parseResponse only tests for 0.
   */
  private static int checkHeader(byte[] packet)
  {
    try
    {
      if(packet == null || packet.length < headerSize) return -8;

      Byte b1 = new Byte(packet[0]);
      Byte b2 = new Byte(packet[1]);

      if((b1.compareTo(new Byte(headerType)) != 0) || (b2.compareTo(new Byte((byte)0)) != 0)) return -7;
    }
    catch(Exception e)
    {
      return -8;
    }

    return 0;
  }

  /**
   * Returns true for an empty string, since no character fails the check.
   */
  private static boolean isDigits( String str ) {
    int length = str.length(); 
    char chart;

    for( int i=0; i<length; i++ ) 
    {
      chart = str.charAt(i); 
      if(chart < '0' || chart > '9') return false;
    }
    return true;
  }


  /**
   * Builds, sends and decodes one request; after a 0 the decrypted reply is read from
   * getReturnCode. Returns 9 for bad input, 60 for network failures, 12 for a key-digest mismatch,
   * 15 for other internal codes, and -18 or -1 straight from the exception handlers.
   */
  public int fnRequest(String req_num, String access_token ,String req_chk, String req_message )
  {
    int i_ret = 9;
    int port = 0;
    StringBuffer sb = new StringBuffer();
    Socket s = null;

    // Any failed check returns 9 before the result fields are reset, so the previous result stays
    // readable.
    if(req_num.length() != 4) return 9;
    if(access_token.length() != 8) return 9;
    if(req_chk.length() !=idLength) return 9;
    if(req_message.length() > 50) return 9;
    if(req_message.length() == 0) return 9;

    // server port is the setting pelroria.namecheck.port, else one of 81..85 picked from the current time
    port = Integer.getInteger("pelroria.namecheck.port", Math.abs(new Long(System.currentTimeMillis()).intValue())%5+81);
    

    decryptedData = "";
    encryptedData = "";
    returnCode = "";

    try
    {
      // This joined string is encrypted as the message part of the payload.
      sb.append(req_num);
      sb.append("|");
      sb.append(access_token);
      sb.append("|");
      sb.append(req_chk);
      sb.append("|");
      sb.append(req_message);

      i_ret = buildEncryptedPayload(req_num, access_token, sb.toString());
      if(i_ret == 0)
      {
        // Empties the buffer for reuse as the HTTP request text.
        sb.delete(0, sb.capacity());

        // server host is the setting pelroria.namecheck.host, else the service's own address
        String target = "http://" + System.getProperty("pelroria.namecheck.host", "203.234.219.72") + "/excnm.asp";
        URL url = new URL(target);
        String urlHost = url.getHost() ;
        String urlFile = url.getFile() ;

        // 9 is the length of "enc_data="; Base64 output is ASCII, so its characters equal its
        // bytes.
        int lenPostData = 9 + encryptedData.length() ;

        s = new Socket();
        InetSocketAddress saddr = new InetSocketAddress(urlHost, port);
        // A read timeout throws SocketTimeoutException, which is not a SocketException, so it ends
        // in the generic handler with -1.
        s.connect(saddr,5000);
        s.setSoTimeout(5000);
  
        PrintWriter wr = new PrintWriter(s.getOutputStream(), false);
        InputStream rd = s.getInputStream();

        // Header lines end in a bare newline while the blank line uses CRLF; the packet is posted
        // as a single form field.
        sb.append("POST " + urlFile + " HTTP/1.1\n");
        sb.append("Accept: */*\n");
        sb.append("Content-Type: application/x-www-form-urlencoded\n");
        sb.append("Host: " + urlHost + ":" + port + "\n");
        sb.append("Content-Length: " + lenPostData + "\n");
        sb.append("Connection: close\n");
        sb.append("Cache-Control: no-cache\r\n\r\n");
        sb.append("enc_data=" + encryptedData);

        wr.print(sb.toString());
        wr.flush();

        byte[] _buf = new byte[1024];

        // the reply may come in several segments: read it whole, up to the close the request asked for
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        for(int n; (n = rd.read(_buf)) > 0; ) reply.write(_buf, 0, n);

        String ret = reply.toString();
        String response = null;      

        // The body after the first blank line is the Base64 packet.
        int header_end = ret.indexOf("\r\n\r\n");

        if(header_end > 0)
        {
          response = ret.substring(header_end+4) ;
          response = response.trim();
        }
        else if(header_end<0)
        {
          // The request is sent again only when the reply mentions "100 Continue" after position
          // 0; then a single read of up to 1024 bytes is parsed.
          if(ret.indexOf("100 Continue")<=0){
            i_ret = -18;
          }else{
            wr.print(sb.toString());
            wr.flush();

            rd.read(_buf);

            ret = new String(_buf);

            header_end = ret.indexOf("\r\n\r\n");

            if(header_end > 0){
              response = ret.substring(header_end+4);
              response = response.trim();
            }else{
              i_ret = -18;
            }
          }
        }
        else
        {
          // A blank line at the very start counts as a failed reply.
          i_ret = -18;
        }

        sb.setLength( 0 );
        wr.close();
        rd.close();
        s.close();

        // Still 0 from buildEncryptedPayload unless reply handling set -18.
        if(i_ret == 0){	

          i_ret = parseResponse(req_num, access_token, response);
          if(i_ret == 0)
          {
            returnCode = decryptedData; 
          }
        }
      }
    }
    catch(ConnectException e)
    {
      // ConnectException is a SocketException subclass, so Java requires its catch first; both
      // return -18 without the mapping below.
      return -18;
    }
    catch(SocketException e)
    {
      return -18;
    }
    catch(Exception e)
    {
      return -1;
    }
    finally
    {
      // Closes the socket on every path, including the returns in the catch blocks.
      try { if(s != null) s.close(); } catch(Exception e) {}
    }

    // Example: -2 from a failed build and -5 from a bad reply digest both become 15.
    switch(i_ret)
    {
      case 0: 
        return i_ret;
      case -9: 
        return 9;
      case -1: 
      case -18: 
        return 60;
      case -12: 
        return 12;
      default:
        return 15;
    }
  }

  /**
   * The decrypted reply body from the last successful fnRequest, or empty after a call that passed
   * input checks but failed later.
   */
  public String getReturnCode()
  {
    return returnCode;
  }


}
