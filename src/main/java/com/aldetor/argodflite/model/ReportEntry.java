/*
 * Plain mutable holder for one item of a ReportData entry list, with title, subject and body
 * strings that start null and index and total counters that start at 0.
 */
package com.aldetor.argodflite.model;

public class ReportEntry
{
  private int index = 0;
  private int total = 0;
  private String title = null;
  private String subject = null;
  private String body = null;

  /**
   * @return The title
   */
  public String getTitle()
  {
    return title;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getSubject()
  {
    return subject;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setSubject(String subject)
  {
    this.subject = subject;
  }

  public String getBody()
  {
    return body;
  }

  public void setBody(String body)
  {
    this.body = body;
  }
}
