package com.sysalor.aiservice.anal

/**
 * Analytics sink the host app may hand to AIServiceLib.analytics. No caller reports through it yet,
 * so it declares no events.
 */
interface IAnalytics
