// Stand-in for the face-verification SDK's solution config (com.veldavan.face.config.SolutionConfig), part of
// the protocol its server sends.
package com.veldavan.face.config;

public class SolutionConfig {
    public NavigatePage navi;
}
