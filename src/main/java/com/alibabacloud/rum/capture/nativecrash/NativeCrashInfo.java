/*
 * Holds one parsed native crash, as returned by BreakpadInit.minidumpCallback and read by
 * CaptureNativeCrashService.reportCrash. Besides plain getters and setters, getStackTraces
 * enforces a size cap on the frame list and writes the trimmed list back into the object, so later
 * reads see the shorter list. It is Serializable with a fixed serialVersionUID.
 */
package com.alibabacloud.rum.capture.nativecrash;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NativeCrashInfo implements Serializable {

  /**
   * Defaults to "crash", as SubCrashType defaults to "native"; both change only through their
   * setters.
   */
  private String CrashType = "crash";

  private String crashReason;
  private long crashAddress;
  private String assertion;
  private int requestingThread;
  private long timeDateStamp;
  private long processCreateTime;
  private String os;
  private String osVersion;
  private String cpu;
  private String cpuInfo;
  private int cpuCount;
  private String glVersion;
  private String glVendor;
  private String glRenderer;

  private String threads;
  /**
   * Each map is one frame of string keys to string values; getStackTraces skips null values when
   * it counts size.
   */
  private ArrayList<HashMap<String, String>> stackTraces;

  private String SubCrashType = "native";

  /**
   * Fixed so Java serialization does not derive an identifier from the class shape.
   */
  private static final long serialVersionUID = -5422447670155283747L;

  public String getAssertion() {
    return assertion;
  }

  public String getCpu() {
    return cpu;
  }

  public int getCpuCount() {
    return cpuCount;
  }

  public String getCpuInfo() {
    return cpuInfo;
  }

  public long getCrashAddress() {
    return crashAddress;
  }

  public String getCrashReason() {
    return crashReason;
  }

  public String getCrashType() {
    return CrashType;
  }

  public String getGlRenderer() {
    return glRenderer;
  }

  public String getGlVendor() {
    return glVendor;
  }

  public String getGlVersion() {
    return glVersion;
  }

  public String getOs() {
    return os;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public long getProcessCreateTime() {
    return processCreateTime;
  }

  public int getRequestingThread() {
    return requestingThread;
  }

  public ArrayList<HashMap<String, String>> getStackTraces() {
    // A null list yields a new empty list, which is not stored.
    if (stackTraces == null) {
      return new ArrayList<>();
    }
    // Serialize byte size limit
    if (JSON.toJSONString(this.stackTraces).length() < 1024 * 1000) {
      return this.stackTraces;
    }

    // Otherwise frames are kept in order while the running total of their value bytes stays under
    // the same 1,024,000; keys and JSON punctuation are not counted, and getBytes uses the
    // platform default charset.
    int stackMaxSize = 1024 * 1000;
    int sum = 0;
    ArrayList<HashMap<String, String>> ret = new ArrayList<>();
    for (HashMap<String, String> stackTrace : this.stackTraces) {
      int i = 0;
      for (Map.Entry<String, String> entry : stackTrace.entrySet()) {
        if (entry.getValue() != null) {
          i += entry.getValue().getBytes().length;
        }
      }
      sum += i;
      // The first frame that brings the total to the cap ends the scan, and every later frame is
      // dropped, however small. For frames of 400,000, 500,000 and 200,000 value bytes the totals
      // are 400,000 and 900,000, both kept, then 1,100,000, so two frames remain.
      if (sum >= stackMaxSize) {
        break;
      } else {
        ret.add(stackTrace);
      }
    }
    // Overwrites the field, so the trim is permanent for this object and later calls work on the
    // shorter list.
    this.stackTraces = ret;
    return this.stackTraces;
  }

  public String getSubCrashType() {
    return SubCrashType;
  }

  public String getThreads() {
    return threads;
  }

  public long getTimeDateStamp() {
    return timeDateStamp;
  }

  public void setAssertion(String assertion) {
    this.assertion = assertion;
  }

  public void setCpu(String cpu) {
    this.cpu = cpu;
  }

  public void setCpuCount(int cpuCount) {
    this.cpuCount = cpuCount;
  }

  public void setCpuInfo(String cpuInfo) {
    this.cpuInfo = cpuInfo;
  }

  public void setCrashAddress(long crashAddress) {
    this.crashAddress = crashAddress;
  }

  public void setCrashReason(String crashReason) {
    this.crashReason = crashReason;
  }

  public void setCrashType(String crashType) {
    CrashType = crashType;
  }

  public void setGlRenderer(String glRenderer) {
    this.glRenderer = glRenderer;
  }

  public void setGlVendor(String glVendor) {
    this.glVendor = glVendor;
  }

  public void setGlVersion(String glVersion) {
    this.glVersion = glVersion;
  }

  public void setOs(String os) {
    this.os = os;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public void setProcessCreateTime(long processCreateTime) {
    this.processCreateTime = processCreateTime;
  }

  public void setRequestingThread(int requestingThread) {
    this.requestingThread = requestingThread;
  }

  public void setStackTraces(ArrayList<HashMap<String, String>> stackTraces) {
    this.stackTraces = stackTraces;
  }

  public void setSubCrashType(String subCrashType) {
    SubCrashType = subCrashType;
  }

  public void setThreads(String threads) {
    this.threads = threads;
  }

  public void setTimeDateStamp(long timeDateStamp) {
    this.timeDateStamp = timeDateStamp;
  }

  @Override
  public String toString() {
    // Prints stackTraces as stored: the full list unless getStackTraces has already trimmed it.
    return "NativeCrashInfo{" +
        "CrashType='" + CrashType + '\'' +
        ", crashReason='" + crashReason + '\'' +
        ", crashAddress=" + crashAddress +
        ", assertion='" + assertion + '\'' +
        ", requestingThread=" + requestingThread +
        ", timeDateStamp=" + timeDateStamp +
        ", processCreateTime=" + processCreateTime +
        ", os='" + os + '\'' +
        ", osVersion='" + osVersion + '\'' +
        ", cpu='" + cpu + '\'' +
        ", cpuInfo='" + cpuInfo + '\'' +
        ", cpuCount=" + cpuCount +
        ", glVersion='" + glVersion + '\'' +
        ", glVendor='" + glVendor + '\'' +
        ", glRenderer='" + glRenderer + '\'' +
        ", threads='" + threads + '\'' +
        ", stackTraces=" + stackTraces +
        '}';
  }
}
