/*
 * Captures the Spring application context in a static field when Spring injects it, so static code
 * can fetch the i18nSource bean as a MessageSource.
 */
package com.wellerix.nav.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.MessageSource;

public class SpringApplicationContext implements ApplicationContextAware {

  private static ApplicationContext CONTEXT;

  @Override
  public void setApplicationContext(ApplicationContext context)
      throws BeansException {
    CONTEXT = context;
  }

  public static MessageSource getI18nMessageSource() {
    // Throws NullPointerException if called before Spring has injected the context.
    return (MessageSource) CONTEXT.getBean("i18nSource");
  }

}
